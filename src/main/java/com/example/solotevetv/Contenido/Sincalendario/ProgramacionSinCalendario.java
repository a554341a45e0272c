package com.example.solotevetv.Contenido.Sincalendario;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.solotevetv.Contenido.Sincalendario.AdapterSinCalendario.AdapterTemporadas;
import com.example.solotevetv.Contenido.Sincalendario.AdapterSinCalendario.Temporadas;
import com.example.solotevetv.Contenido.Sincalendario.Recomendaciones.ApapterRecomenda;
import com.example.solotevetv.Contenido.Sincalendario.Recomendaciones.Recomenda;
import com.example.solotevetv.R;

import java.util.ArrayList;

/**
 * A program without calendar: its title and image, its seasons (a tap opens the season's episodes)
 * and the programs recommended beside it (a tap opens that program here).
 */
public class ProgramacionSinCalendario extends AppCompatActivity implements ApapterRecomenda.OnItemClickListener {

    private ArrayList<Temporadas> mTemporadas = new ArrayList<>();
    private ArrayList<Recomenda> mRecomendados = new ArrayList<>();
    private AdapterTemporadas mAdapterTemporadas;
    private ApapterRecomenda mAdapterRecomenda;
    ImageButton atras;
    TextView Titulo;
    ImageView Img;
    String Codigo;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sharedPreferences = getSharedPreferences("VALUES", MODE_PRIVATE);
        switch (sharedPreferences.getInt("THEME", 1)) {
            case 1:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case 2:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
        }

        setContentView(R.layout.activity_programacion_sin_calendario);
        getSupportActionBar().hide();

        Titulo = findViewById(R.id.txt_TituloSinCalendario);
        Img = findViewById(R.id.ImgSinCalendario);
        atras = findViewById(R.id.btnatrass);
        atras.setImageResource(R.drawable.ic_keyboard_backspace_black_24dp);

        Intent intent = getIntent();
        Titulo.setText(intent.getExtras().getString("titulo"));
        Codigo = intent.getExtras().getString("codigoo");
        // The image arrives as a Base64 string
        Bitmap imagen = null;
        try {
            byte[] byteCode = Base64.decode(String.valueOf(intent.getExtras().getString("img")), Base64.DEFAULT);
            imagen = BitmapFactory.decodeByteArray(byteCode, 0, byteCode.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (imagen != null) {
            Img.setImageBitmap(imagen);
        } else {
            Img.setImageResource(R.drawable.logoerrro);
        }

        RecyclerView temporadas = findViewById(R.id.recycler_temporadas);
        temporadas.setLayoutManager(new LinearLayoutManager(this));
        mAdapterTemporadas = new AdapterTemporadas(this, mTemporadas);
        temporadas.setAdapter(mAdapterTemporadas);

        RecyclerView recomendados = findViewById(R.id.recycler_recomendados);
        recomendados.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mAdapterRecomenda = new ApapterRecomenda(this, mRecomendados);
        mAdapterRecomenda.setOnItemClickListener(this);
        recomendados.setAdapter(mAdapterRecomenda);

        atras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        Recomenda recomendado = mRecomendados.get(position);
        Intent intent = new Intent(this, ProgramacionSinCalendario.class);
        intent.putExtra("titulo", recomendado.getTitleR());
        intent.putExtra("img", recomendado.getImgR());
        intent.putExtra("codigoo", recomendado.getIdprogramaR());
        startActivity(intent);
        overridePendingTransition(R.anim.desplasarderecha, R.anim.desplasarderecharegreso);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.desplasarizquierada, R.anim.desplasarizquierdaregreso);
    }
}
