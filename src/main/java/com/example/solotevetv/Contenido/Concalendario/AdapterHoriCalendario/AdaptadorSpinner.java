package com.example.solotevetv.Contenido.Concalendario.AdapterHoriCalendario;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * The years of the calendar's spinner; each item is the year's text.
 */
public class AdaptadorSpinner extends ArrayAdapter<String> {

    public AdaptadorSpinner(Context context, ArrayList<String> anios) {
        super(context, android.R.layout.simple_spinner_item, anios);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
