/*
 * Shows a short verdict after a practice answer: a right or wrong image that closes on a tap or
 * after a two-second timer, whichever comes first. Both paths dismiss the dialog. Only for a right
 * answer do they ask the shared PractiveActivity instance to load the next question, so a wrong
 * answer leaves the same question on screen. The timer starts in the constructor and is cancelled
 * on a tap so the next question is loaded once.
 */
package com.melvodex.kidsongs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvodex.kidsongs.activity.PractiveActivity;

public class DialogPractive extends Dialog implements android.view.View.OnClickListener {

    Activity activity;

    ImageView imageViewWin;
    LinearLayout linearLayoutMain;
    CountDownTimer countDownTimer;
    boolean isTrue = false;

    public DialogPractive(Context context, boolean isTrue) {
        super(context);
        initDialog(this);
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity)context;
        this.isTrue = isTrue;
        setContentView(R.layout.practive_dialog);
        imageViewWin = findViewById(R.id.imageViewWin);
        imageViewWin.setOnClickListener(this);
        linearLayoutMain = findViewById(R.id.linearLayoutMain);
        linearLayoutMain.setOnClickListener(this);
        Utils.resizeIconDialog(linearLayoutMain);
        // isTrue picks the image: dialog_true for a right answer, dialog_false otherwise.
        if(isTrue){
            imageViewWin.setBackgroundResource(R.drawable.dialog_true);
        } else {
            imageViewWin.setBackgroundResource(R.drawable.dialog_false);
        }
        startCountDownTimer();
    }

    /**
     * Must be called before setContentView, because requestWindowFeature only works before content
     * is set. setCancelable(false) keeps the back key from closing the dialog, so only a tap or
     * the timer does.
     */
    public static void initDialog(Dialog lDialog) {
        lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lDialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_null);
        lDialog.setCancelable(false);
    }

    @Override
    public void onClick(View v) {

        // A tap closes the dialog itself, so the timer must not close it and move on again.
        countDownTimer.cancel();
        // Every branch does the same work. With currentQuestion at 3 and isTrue set, the dialog
        // closes and InitQuestion(4) runs; with isTrue false it only closes.
        switch (v.getId()){
            case R.id.imageViewWin:
                dismiss();
                if(isTrue){
                    PractiveActivity.instance.InitQuestion(PractiveActivity.currentQuestion +1);
                }
                break;

            case R.id.main:
                dismiss();
                if(isTrue){
                    PractiveActivity.instance.InitQuestion(PractiveActivity.currentQuestion +1);
                }
                break;

            default:
                dismiss();
                if(isTrue){
                    PractiveActivity.instance.InitQuestion(PractiveActivity.currentQuestion +1);
                }
                break;
        }
    }

    // Closes the dialog on its own after two seconds
    private void startCountDownTimer(){
        try{
            // The timer runs 2000 ms in 1000 ms steps. onTick fires near the one-second mark and
            // does nothing; onFinish at two seconds does the work.
            countDownTimer = new CountDownTimer(2000, 1000) {

                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {

                    dismiss();
                    if(isTrue){
                        PractiveActivity.instance.InitQuestion(PractiveActivity.currentQuestion +1);
                    }
                    countDownTimer.cancel();
                }
            }.start();

            countDownTimer.start();

        } catch (Exception e){

        }
    }
}
