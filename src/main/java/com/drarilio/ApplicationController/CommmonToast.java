/*
 * Shows a short message as a Snackbar pinned to the top of the activity's cordinator_lay view,
 * styled white with centred, capitalised monospace text, and falls back to a long Toast when any
 * step throws.
 */
package com.drarilio.ApplicationController;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.drarilio.R;

public class CommmonToast {

    public static void makeToast(Context context, String message)
    {
        try{
            // The context must be an AppCompatActivity holding a view with id cordinator_lay; a
            // failed cast or lookup throws and ends in the Toast fallback.
            Snackbar snackbar = Snackbar.make(((AppCompatActivity)context).findViewById(R.id.cordinator_lay), message, Snackbar.LENGTH_LONG);
            View snackbarView = snackbar.getView();
            // This cast only works when the Snackbar's parent is a CoordinatorLayout; it is needed
            // to set gravity to TOP.
            CoordinatorLayout.LayoutParams params =(CoordinatorLayout.LayoutParams)snackbarView.getLayoutParams();
            params.gravity = Gravity.TOP;
            snackbarView.setLayoutParams(params);
            snackbarView.setBackgroundColor(Color.WHITE);
            TextView textView = snackbarView.findViewById(R.id.snackbar_text);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setAllCaps(true);
            textView.setTypeface(Typeface.MONOSPACE);
            textView.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
            textView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            snackbar.show();

        }
        catch (Exception e){
            e.printStackTrace();
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }

    }
}
