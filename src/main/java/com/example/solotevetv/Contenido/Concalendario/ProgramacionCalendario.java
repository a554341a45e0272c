/*
 * Shows a program's calendar as twelve month tabs under a year spinner. onCreate reads the
 * program's name, image and code from the intent extras, plus the last month and year. It stores
 * the code, image and name in the shared GlobalClass, and fecha() stores the starting month and
 * year there as well. The spinner lists the years from añoinicio to the current one; picking one
 * writes it to GlobalClass and rebuilds the pager. The order of steps in onCreate matters:
 * globalClass is set before fecha(), fecha() runs before the spinner is filled, and both lists
 * exist before the first viewPagerEnTabLayout call.
 */
package com.example.solotevetv.Contenido.Concalendario;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.solotevetv.Contenido.Concalendario.AdapterHoriCalendario.AdaptadorSpinner;
import com.example.solotevetv.Contenido.Concalendario.AdapterHoriCalendario.ViewPagerAdapter;
import com.example.solotevetv.Contenido.Concalendario.FragmentCalendario.Abril;
import com.example.solotevetv.Contenido.Concalendario.FragmentCalendario.Agosto;
import com.example.solotevetv.Contenido.Concalendario.FragmentCalendario.Diciembre;
import com.example.solotevetv.Contenido.Concalendario.FragmentCalendario.Enero;
import com.example.solotevetv.Contenido.Concalendario.FragmentCalendario.Febrero;
import com.example.solotevetv.Contenido.Concalendario.FragmentCalendario.Julio;
import com.example.solotevetv.Contenido.Concalendario.FragmentCalendario.Junio;
import com.example.solotevetv.Contenido.Concalendario.FragmentCalendario.Marzo;
import com.example.solotevetv.Contenido.Concalendario.FragmentCalendario.Mayo;
import com.example.solotevetv.Contenido.Concalendario.FragmentCalendario.Noviembre;
import com.example.solotevetv.Contenido.Concalendario.FragmentCalendario.Octubre;
import com.example.solotevetv.Contenido.Concalendario.FragmentCalendario.Septiembre;
import com.example.solotevetv.GlobalClass.GlobalClass;
import com.example.solotevetv.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Calendar;

public class ProgramacionCalendario extends FragmentActivity {

    private TabLayout tabLayout;
    private ViewPager vpContenido;
    private ViewPagerAdapter adapter;

    private ArrayList<Fragment> arrayfFragmentos;
    private ArrayList<String> arrayTitulos;

    GlobalClass globalClass;
    int mes, año;

    private Spinner fecha;
    private AdaptadorSpinner adapter2;
    /**
     * With the current year three above this value, the spinner gets four entries.
     */
    int añoinicio = 2017;



    SharedPreferences sharedPreferences;
    ImageButton atras;
    TextView tit;
    ImageButton btnSpine;
    int cantidadaños;

    /**
     * "no" in either value means none was given, and fecha() falls back to today's month or year.
     * Any other value must parse as an integer.
     */
    String MesU="", AnoU="";

    ImageView ImgCaa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Condicion para modo oscuro o claro
        int i = (sharedPreferences = getSharedPreferences("VALUES", MODE_PRIVATE)).getInt("THEME", 1);
        if (i != 1) {
            if(i == 2) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            }
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }

        setContentView(R.layout.activity_programacion_calendario);

        //Recibiendo informacion del intent
        Intent intent = getIntent();
        // The launching intent must carry these extras, because getExtras() is used directly and
        // fecha() later calls equals on the month and year values.
        String Nombre = intent.getExtras().getString("titulo");
        String Img    = intent.getExtras().getString("img");
        String Codigo = intent.getExtras().getString("codigoo");
        MesU = intent.getExtras().getString("mesultimo");
        AnoU = intent.getExtras().getString("anoultimo");


        tit = findViewById(R.id.txt_tituuu);
        atras = findViewById(R.id.btnatrasc);
        fecha = findViewById(R.id.idSpinnerFecha);
        btnSpine=findViewById(R.id.btnSpiner);
        ImgCaa = findViewById(R.id.ImgCa);

        atras.setImageResource(R.drawable.ic_keyboard_backspace_black_24dp);
        btnSpine.setImageResource(R.drawable.ic_spiner);

        //Mandando informacion a mostrar en el titulo
        tit.setText(Nombre);


        tabLayout = findViewById(R.id.tlTab);
        vpContenido = findViewById(R.id.vpContenido);

        // The half-size thumbnail request shows a reduced image first while the full image loads.
        Glide.with(getApplicationContext())
                .load(Img)
                .placeholder(R.drawable.logoerrro) //Imagen a mostrar antes de la carga
                .diskCacheStrategy(DiskCacheStrategy.SOURCE) //Tipo de cacheo
                .thumbnail(0.5f)
                .into(ImgCaa);



        atras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.desplasarizquierada, R.anim.desplasarizquierdaregreso);
            }
        });


        ImgCaa.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);

                // Use bounce interpolator with amplitude 0.2 and frequency 20
                MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 20);
                myAnim.setInterpolator(interpolator);

                ImgCaa.startAnimation(myAnim);

                // Returning true marks the long press as handled.
                return true;
            }
        });



        //Accediendo a globalClass y guardando el codigo del calendario
        globalClass = (GlobalClass) getApplicationContext();
        // fecha() below writes the month and year into globalClass, so the assignment on the line
        // above must stay before that call.
        globalClass.setCodigoCaledario(Codigo);

        // Must run before the loop below, because it sets año, the last year in the spinner.
        fecha();


        //Rellenando el spiner
        ArrayList<String> comboAñosList = new ArrayList<>();
        // The bound is inclusive and the years run oldest first, so position 0 always holds
        // añoinicio.
        for (int t = añoinicio; t <= año; t++) {
            comboAñosList.add(t + "");
        }

        adapter2 = new AdaptadorSpinner(this, comboAñosList);
        fecha.setAdapter(adapter2);

        //Seleccionando año guardado
        fecha.setSelection(obtenerPosicionItem(fecha, Integer.toString(globalClass.getAñog())));



        fecha.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                String selecteditem = adapterView.getItemAtPosition(position).toString();
                // The chosen year is stored as text in GlobalClass, and then the pager is rebuilt.
                globalClass.setFecha(selecteditem);

                viewPagerEnTabLayout();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        btnSpine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fecha.performClick();
            }
        });



        // Both lists must be filled before viewPagerEnTabLayout, which passes them to the adapter.
        cargarFragmentos();
        cargarTitulos();

        viewPagerEnTabLayout();


        globalClass = (GlobalClass) getApplicationContext();
        globalClass.setImgDescarga(Img);
        globalClass.setNombreDescarga(Nombre);

    }






    /**
     * The fragments are in calendar order with January at index 0, so a tab's index equals its
     * month minus one.
     */
    private void cargarFragmentos() {
        arrayfFragmentos = new ArrayList<>();

        arrayfFragmentos.add(new Enero());
        arrayfFragmentos.add(new Febrero());
        arrayfFragmentos.add(new Marzo());
        arrayfFragmentos.add(new Abril());
        arrayfFragmentos.add(new Mayo());
        arrayfFragmentos.add(new Junio());
        arrayfFragmentos.add(new Julio());
        arrayfFragmentos.add(new Agosto());
        arrayfFragmentos.add(new Septiembre());
        arrayfFragmentos.add(new Octubre());
        arrayfFragmentos.add(new Noviembre());
        arrayfFragmentos.add(new Diciembre());
    }

    /**
     * The titles must keep the same order and count as cargarFragmentos, since both lists go to
     * the same adapter.
     */
    private void cargarTitulos() {
        arrayTitulos = new ArrayList<>();

        arrayTitulos.add("enero");
        arrayTitulos.add("febrero");
        arrayTitulos.add("Marzo");
        arrayTitulos.add("abril");
        arrayTitulos.add("mayo");
        arrayTitulos.add("junio");
        arrayTitulos.add("julio");
        arrayTitulos.add("agosto");
        arrayTitulos.add("septiembre");
        arrayTitulos.add("octubre");
        arrayTitulos.add("noviembre");
        arrayTitulos.add("diciembre");

    }

    private void viewPagerEnTabLayout() {
        // A new adapter is built on every call, including each year change, and setupWithViewPager
        // recreates the tabs from it.
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), arrayfFragmentos, arrayTitulos);
        vpContenido.setAdapter(adapter);
        tabLayout.setupWithViewPager(vpContenido);
        // Months are stored as 1 to 12 and tabs are indexed 0 to 11, so a stored month of 3
        // selects tab 2, Marzo.
        tabLayout.getTabAt((globalClass.getMesg()-1)).select();
    }


    public void consultarfecha(){

    }


    private void fecha(){
        Calendar fecha = Calendar.getInstance();
        año = fecha.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added below to get 1 to 12. For example, March
        // is read as 2 and stored as 3.
        mes = fecha.get(Calendar.MONTH);

        mes = mes + 1;

        cantidadaños = año - añoinicio;

        // "no" from the intent means today's month is used. Any other value is parsed, and a
        // non-numeric one throws NumberFormatException.
        if (MesU.equals("no")){
            globalClass.setMesg(mes);
        }else {
            globalClass.setMesg(Integer.parseInt(MesU));
        }

        // The year follows the same rule: "no" means the current year is used.
        if (AnoU.equals("no")){
            globalClass.setAñog(año);
        }else {
            globalClass.setAñog(Integer.parseInt(AnoU));
        }


    }

    /**
     * Compares every item's text while ignoring case, and keeps the last matching index. It
     * returns 0 when nothing matches, so a miss looks the same as a match at position 0.
     */
    public static int obtenerPosicionItem(Spinner spinner, String item) {
        //Creamos la variable pos para guardar la posicion
        int pos = 0;
        //Recorre el spinner en busca del ítem
        for (int i = 0; i < spinner.getCount(); i++) {
            //Almacena la posición cuando encuentra el ítem
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(item)) {
                pos = i;
            }
        }
        return pos;
    }

    /**
     * Computes 1 - e^(-t/amplitude)·cos(frequency·t), which gives 0 at t = 0 and then swings
     * around 1 with shrinking amplitude.
     */
    class MyBounceInterpolator implements android.view.animation.Interpolator {
        private double mAmplitude = 1;
        private double mFrequency = 10;

        MyBounceInterpolator(double amplitude, double frequency) {
            this.mAmplitude = amplitude;
            this.mFrequency = frequency;
        }

        /**
         * With amplitude 0.2 and frequency 20, at t = 1 the term e^-5 is about 0.0067 and cos 20
         * is about 0.408. The result is then about 0.997, close to the resting value 1.
         */
        public float getInterpolation(float time) {
            return (float) (-1 * Math.pow(Math.E, -time/ mAmplitude) *
                    Math.cos(mFrequency * time) + 1);
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the screen instead of using the default back handling, with the same slide
        // animations as the on-screen back button.
        finish();
        overridePendingTransition(R.anim.desplasarizquierada, R.anim.desplasarizquierdaregreso);
    }
}
