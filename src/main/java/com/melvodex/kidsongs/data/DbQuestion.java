/*
 * Holds one quiz row as values that are only read back; the id is stored but has no getter.
 */
package com.melvodex.kidsongs.data;

/**
 * One row of english_quiz, its fields in the table's column order.
 */
public class DbQuestion {

	private int id;
	private String title;
	private String icon;
	private String sound;
	private String topic_key;

	public DbQuestion(int id, String title, String icon, String sound, String topic_key) {
		this.id = id;
		this.title = title;
		this.icon = icon;
		this.sound = sound;
		this.topic_key = topic_key;
	}

	/**
	 * Leaves id at 0 and title, icon and sound null, so only getTopic_key gives a value.
	 */
	public DbQuestion(String topic_key) {
		this.topic_key = topic_key;
	}

	public String getTitle() {
		return title;
	}

	public String getIcon() {
		return icon;
	}

	public String getSound() {
		return sound;
	}

	public String getTopic_key() {
		return topic_key;
	}
}
