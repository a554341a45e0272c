package com.example.solotevetv.Principal;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The home screen after sign-in.
 */
public class Principal extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
