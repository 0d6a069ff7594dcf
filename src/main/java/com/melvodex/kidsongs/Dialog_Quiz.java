/*
 * Opens the answer dialog for one quiz item, showing its picture from Utils.currentImage, in one
 * of two modes chosen by QuizActivity.isFinished. When that flag is false, the text box is hidden
 * and the answer already stored in Utils.arrAnswer at this position is shown. When it is true, the
 * player types an answer, and OK writes both the text and a right-or-wrong mark into the shared
 * Utils arrays at the same position. Utils.currentImage must be set before the dialog is built,
 * since the constructor reads it.
 */
package com.melvodex.kidsongs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvodex.kidsongs.activity.QuizActivity;

public class Dialog_Quiz extends Dialog {

    Activity activity;

    String rightAnswer = "";
    int position = -1;

    EditText editTextAnswer;
    TextView textViewCurrentQuestion;
    ImageView imageViewAnswer;

    public Dialog_Quiz(Context context, String rightAnswer, int position) {
        super(context);
        initDialog(this);
        activity = (Activity)context;
        // rightAnswer is the text the typed answer is compared against; position indexes both
        // Utils answer arrays.
        this.rightAnswer = rightAnswer;
        this.position = position;
        setContentView(R.layout.quiz_dialog);
        RelativeLayout relativeLayoutMain = findViewById(R.id.main);
        Utils.resizeIconDialog(relativeLayoutMain);
        editTextAnswer = findViewById(R.id.editTextAnswer);
        textViewCurrentQuestion = findViewById(R.id.textViewCurrentQuestion);
        imageViewAnswer = findViewById(R.id.imageViewAnswer);
        imageViewAnswer.setImageResource(Utils.currentImage);
        if(!QuizActivity.isFinished){
            editTextAnswer.setVisibility(View.INVISIBLE);
            try{
                // "not_answer" marks a slot with no answer yet. If the lookup throws, for example
                // for a position outside the array, the label keeps the text from the layout.
                if(Utils.arrAnswer[position].equalsIgnoreCase("not_answer")){
                    textViewCurrentQuestion.setText("YOU HAVE NOT ENTERED THIS ANSWER !!!");
                } else {
                    textViewCurrentQuestion.setText("YOUR ANSWER IS : " + Utils.arrAnswer[position]);
                }
            } catch (Exception e){

            }
        } else {
            textViewCurrentQuestion.setText("ENTER YOUR ANSWER : ");
            editTextAnswer.setVisibility(View.VISIBLE);
        }

        Button buttonOK = findViewById(R.id.buttonOK);
        buttonOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(editTextAnswer.getText().toString()!=null && QuizActivity.isFinished){
                    // The check trims and ignores case, so " Cat " matches "cat". The mark follows
                    // the latest answer, so a right answer changed to a wrong one ends wrong.
                    Utils.lstAnswer[position] = editTextAnswer.getText().toString().trim().equalsIgnoreCase(rightAnswer);
                    // The trimmed text is what review mode later shows as the player's answer; the
                    // mark in lstAnswer decides the tick in the quiz grid.
                    Utils.arrAnswer[position] = editTextAnswer.getText().toString().trim();
                }
                // OK always closes the dialog; in review mode it saves nothing.
                dismiss();
            }
        });
    }
    /**
     * Must be called before setContentView; the dialog is not cancelable, so only OK closes it.
     */
    public static void initDialog(Dialog lDialog) {
        lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lDialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_null);
        lDialog.setCancelable(false);
    }
}
