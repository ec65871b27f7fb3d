/*
 * Runs a full-screen activity, with no title or action bar, that hosts the GDPR20 consent flow and
 * finishes itself once the consent is dismissed. requestWindowFeature is called before
 * setContentView, as Android requires. Every onResume calls googleFlow(true) before the superclass
 * call.
 */
package com.seltanor.crucigrama;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class auxActivity extends AppCompatActivity
    {

    GDPR20 gdpr;
    @Override
    protected void onCreate(Bundle savedInstanceState)
        {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_aux);
        getSupportActionBar().hide();

        gdpr=new GDPR20(this);
        gdpr.setConsentListener(new GDPRConsentListener()
            {
            @Override
            void onDismissConsent()
                {
                super.onDismissConsent();
                // Finishing returns to the screen that launched this activity, such as the
                // settings list.
                auxActivity.this.finish();
                }
            });
        }


    @Override
    protected void onResume()
        {
        gdpr.googleFlow(true);
        super.onResume();
        }
    }
