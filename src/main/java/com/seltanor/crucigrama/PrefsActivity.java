/*
 * Shows the settings screen built from R.xml.settings and keeps the summaries of the "panel" and
 * "tema" lists showing the label of the chosen entry. Clicking "more" or "puntuar" opens a store
 * page through a market: link, and clicking "GDPR" opens auxActivity. The "ap" item shows the app
 * name and installed version. This activity is the single listener for both value changes and
 * clicks.
 */
package com.seltanor.crucigrama;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

public class PrefsActivity extends PreferenceActivity implements Preference.OnPreferenceClickListener,Preference.OnPreferenceChangeListener
    {
    @Override
    public void onCreate(Bundle savedInstanceState)
        {
        super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.settings);
        // findPreference results are used without null checks, so each key looked up here must
        // exist in R.xml.settings.
        ListPreference listaPreferenciasPanel = (ListPreference) findPreference("panel");
        ListPreference listaPreferenciasTema = (ListPreference) findPreference("tema");
        Preference app = findPreference("ap");
        Preference more = findPreference("more");
        Preference puntuar = findPreference("puntuar");
        Preference GDPR = findPreference("GDPR");
        // Asociamos el listener
        listaPreferenciasPanel.setOnPreferenceChangeListener(this);
        // Asociamos el listener
        listaPreferenciasTema.setOnPreferenceChangeListener(this);
        // Asociamos el click listener, el mismo para todos
        more.setOnPreferenceClickListener(this);
        puntuar.setOnPreferenceClickListener(this);
        GDPR.setOnPreferenceClickListener(this);

        // Ponemos el campo summary con el label (text) correspondiente al valor
        listaPreferenciasPanel.setSummary(listaPreferenciasPanel.getEntry());
        // Sets the first summaries from the stored values; onPreferenceChange keeps them current
        // after that.
        listaPreferenciasTema.setSummary(listaPreferenciasTema.getEntry());
        app.setTitle(getResources().getString(R.string.app_name));

            try {
                // The summary becomes the app_name_by string, then ". V. ", then this package's
                // versionName. If the package lookup fails, the summary keeps whatever the XML
                // gave it.
                app.setSummary( getResources().getString(R.string.app_name_by)+". V. "+
                                getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
                }
            catch (PackageManager.NameNotFoundException e)
                {
                e.printStackTrace();
                }
        }
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue)
        {
        if (preference instanceof ListPreference)
            {
            ListPreference list = (ListPreference) preference;
            // Convertimos el value a índice
            int index = (newValue instanceof String) ? Integer.valueOf((String) newValue) : 1;
            // Ponemos el label en el summary
            preference.setSummary(list.getEntries()[index]);
            }
        // Returning true lets the new value be saved.
        return true;
        }
    @Override
    public boolean onPreferenceClick(Preference preference)
        {
            try {
                Intent send = null;
                // Preparamos el intent según el preference que ha sido cliqueado
                if (preference.getKey().equals("more")) {
                    send = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=examplesoft"));
                }
                if (preference.getKey().equals("puntuar")) {
                    send = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.examplesoft.crucigrama"));
                }
                if (send != null) {
                    // Arrancamos la activity correspondiente
                    startActivity(send);
                }
                //GDPR
                if (preference.getKey().equals("GDPR")) {
                    send = new Intent(this, auxActivity.class);
                    startActivity(send);
                }
            }
            catch (Exception e){}
        // Any exception from building or starting an intent, such as no app able to open a market:
        // link, is ignored. Returning true marks the click as handled either way.
        return true;
        }
    }
