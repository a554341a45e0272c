package com.example.solotevetv.Filtro;

import android.content.Context;

import com.example.solotevetv.Contenido.Concalendario.AdapterHoriCalendario.AdaptadorSpinner;

import java.util.ArrayList;

/**
 * The letters of the genre filter's spinner ("Todas", "0-9", "A"...); each item is the letter's
 * text, as in the calendar's year spinner.
 */
public class Letra extends AdaptadorSpinner {

    public Letra(Context context, ArrayList<String> letras) {
        super(context, letras);
    }
}
