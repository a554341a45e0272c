/*
 * Shows a grid of programmes for the code received in the launching Intent and fills it from a
 * JSON web service in blocks. consulta and consultafiltro start a listing, unfiltered or filtered
 * by initial letter; fetchData and fetchDatafiltro load the next, larger block and add only codes
 * not already in the list. The next-block load runs when the grid reaches its bottom or the reload
 * button is pressed. All four share lsCanalg, limite and the loading indicators, and a tapped item
 * opens one of two detail screens depending on its calendar flag.
 */
package com.example.solotevetv.Contenido;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.example.solotevetv.Contenido.AdapterContenido.AdapterGenero;
import com.example.solotevetv.Contenido.AdapterContenido.Genero;
import com.example.solotevetv.Contenido.Concalendario.ProgramacionCalendario;
import com.example.solotevetv.Contenido.Sincalendario.ProgramacionSinCalendario;
import com.example.solotevetv.Filtro.Letra;
import com.example.solotevetv.GlobalClass.GlobalClass;
import com.example.solotevetv.R;
import com.example.solotevetv.SinConexion.SinConexion;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * The activity is the click listener for AdapterGenero items, and onItemClick resolves each tap
 * against lsCanalg.
 */
public class Contenidoo extends AppCompatActivity implements AdapterGenero.OnItemClickListener {
    /**
     * The four Intent extras read in onCreate and used in every request; Caledario is copied into
     * each Genero and later decides which detail screen opens.
     */
    String Codigo;
    String Caledario;
    String Nombre;
    String Filtro;
    TextView Titulo;
    View vista;
    /**
     * Counts spinner selection callbacks, so the first callback, fired when the spinner gets its
     * adapter, is skipped rather than starting a query.
     */
    int numero = 0;
    /**
     * The letter currently chosen in the spinner; "Todas" means no letter filter and sends
     * next-block loads to the unfiltered endpoint.
     */
    String letraFiltro = "Todas";
    TextView mensaje;
    CardView cardView;
    CardView fil;
    TextView titu;
    Button btnfiltro;
    Button arrowBtn;
    Button bb;
    EditText  txtbuscador;
    RelativeLayout RaRelativeLayout;

    Spinner SGletra;
    ImageButton bGLetra;
    ImageButton recargar;

    /**
     * Holds the grid's scroll state while its layout manager is replaced, so the visible position
     * survives the swap.
     */
    private Parcelable recyclerViewState;
    /**
     * The one list behind the grid: responses append to it, AdapterGenero is built on it, and
     * onItemClick indexes into it by adapter position.
     */
    List<Genero> lsCanalg;
    private RequestQueue mQueue;
    private AdapterGenero myAdapter;
    private Letra adapterLetra;
    ConstraintLayout expandableView;
    ArrayList<String> comboLetraListfiltro=new ArrayList<>();
    RecyclerView myrv;
    GifImageView caragdob;
    GifImageView cargadofiltrob;
    ImageButton atras;
    int currentItems, totalItems, scrollOutItems;
    /**
     * The row count sent as the limit parameter: consulta and consultafiltro reset it to 299, and
     * each next-block load adds 299, so successive requests ask for 299, 598, 897 rows.
     */
    int limite ;
    SharedPreferences sharedPreferences;
    AdapterGenero gg;
    /**
     * URL takes codigo and limit; URL2 also takes the letter as filtro, and both return a JSON
     * array of programme objects.
     */
    String URL = "http://media.example/apk/principal/genero.php";
    String URL2 = "http://media.example/apk/principal/generofiltro.php";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the saved THEME value and applies day or night mode before setContentView, so the
        // layout inflates in that mode; any other stored value leaves the default unchanged.
        sharedPreferences = getSharedPreferences("VALUES", Context.MODE_PRIVATE);
        int currentNightMode = sharedPreferences.getInt("THEME", AppCompatDelegate.MODE_NIGHT_NO);
        switch (currentNightMode) {
            case AppCompatDelegate.MODE_NIGHT_NO: // Modo Día
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case AppCompatDelegate.MODE_NIGHT_YES: // Modo Noche
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
        }

        setContentView(R.layout.activity_contenidoo);
        getSupportActionBar().hide();
        atras=findViewById(R.id.btnatras);
        Titulo = findViewById(R.id.txt_TituloGenero);
        caragdob=findViewById(R.id.cargadoBuss8);
        cargadofiltrob=findViewById(R.id.cargadofiltro);
        myrv= findViewById(R.id.RecyclerViewGenero);
        expandableView = findViewById(R.id.expandableView3);
        arrowBtn = findViewById(R.id.arrowBtn3);
        cardView = findViewById(R.id.cardViewfiltrar);
        titu = findViewById(R.id.desc3);
        SGletra = findViewById(R.id.SpinerGenerofiltro);
        bGLetra = findViewById(R.id.btnGenerofiltro);
        recargar=findViewById(R.id.btnrecargar);
        RaRelativeLayout = findViewById(R.id.RelativeFiltro);
        vista = findViewById(R.id.overlay);
        mensaje = findViewById(R.id.mensalefiltro);
        fil = findViewById(R.id.cardViewfiltrar);
        btnfiltro = findViewById(R.id.button);
        lsCanalg=new ArrayList<>();
        // The adapter is bound to lsCanalg itself, so later appends to the list only show after
        // the adapter is refreshed or replaced.
        myAdapter=new AdapterGenero(getApplicationContext(),lsCanalg);
        // Column count comes from the screen width, not a fixed number; see getSpanCount.
        myrv.setLayoutManager(new GridLayoutManager(getApplicationContext(),getSpanCount()));
        myrv.setAdapter(myAdapter);
        // The listener is set through a static method on AdapterGenero, so it is set again each
        // time consulta or consultafiltro builds a new adapter.
        AdapterGenero.setOnItemClickListener(Contenidoo.this);

        // Icons and transparent backgrounds are set in code only on API 19 and above; below that
        // the buttons keep what the layout gives them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Drawable iconoFiltro = AppCompatResources.getDrawable(getApplicationContext(), R.drawable.ic_litro);
            Drawable iconoFlecha = AppCompatResources.getDrawable(getApplicationContext(), R.drawable.ic_keyboard_arrow_down_black_24dp);
            btnfiltro.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, iconoFiltro);
            arrowBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, iconoFlecha);
            atras.setImageResource(R.drawable.ic_keyboard_backspace_black_24dp);
            bGLetra.setImageResource(R.drawable.ic_spiner);
            btnfiltro.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            arrowBtn.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            recargar.setImageResource(R.drawable.cast_ic_notification_forward);
        }

        Intent intent = getIntent();
        // getExtras() and the four strings must be present, since Filtro.equals below would throw
        // NullPointerException on a missing "filtro" extra.
        Nombre = intent.getExtras().getString("nombre");
        Codigo = intent.getExtras().getString("codigo");
        Caledario = intent.getExtras().getString("calendario");
        Filtro = intent.getExtras().getString("filtro");

        Titulo.setText(Nombre);

        mQueue = Volley.newRequestQueue(this);

        // Only the value "1" shows the letter-filter card; any other value hides it, and then
        // every next-block load uses the unfiltered endpoint.
        if(Filtro.equals("1")){
            fil.setVisibility(View.VISIBLE);
        }else{
            fil.setVisibility(View.GONE);
        }


        // With no active connected network this opens the offline screen and finishes this
        // activity.
        internet();

        atras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.desplasarizquierada, R.anim.desplasarizquierdaregreso);
            }
        });

        // Filling the spinner here triggers its first selection callback, which numero absorbs.
        letra();

        arrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animacionacordion();
            }
        });

        titu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animacionacordion();
            }
        });


        recargar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reload asks for the next, larger block rather than restarting, using the letter
                // endpoint only when filtering is enabled and a letter other than "Todas" is
                // chosen.
                caragdob.setVisibility(View.GONE);
                cargadofiltrob.setVisibility(View.VISIBLE);
                if (Filtro.equals("1")) {
                    if (letraFiltro.equals("Todas")) {
                        fetchData(Codigo, Caledario);
                    } else {
                        fetchDatafiltro(Codigo,Caledario,letraFiltro);
                    }
                }else{
                    fetchData(Codigo, Caledario);
                }
            }
        });

        /// consulta al llegar al final de la pagina
        myrv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // verificar si es posible desplazarse hacia abajo más
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {

                    caragdob.setVisibility(View.GONE);
                    cargadofiltrob.setVisibility(View.VISIBLE);

                    if (Filtro.equals("1")) {
                        if (letraFiltro.equals("Todas")) {
                            fetchData(Codigo, Caledario);
                        } else {
                            fetchDatafiltro(Codigo,Caledario,letraFiltro);
                        }
                    }else{
                        fetchData(Codigo, Caledario);
                    }
                }
            }
        });
        // The first block loads unfiltered whatever letter the spinner shows.
        consulta(Codigo,Caledario);

    }

    /////////// abrir opciones de filtro
    public void animacionacordion() {

        // Toggles the filter panel: hidden becomes visible with the arrow turned 180 degrees,
        // visible becomes hidden with the arrow back at 0. Error handlers also call it, so an
        // error opens or closes the panel depending on its current state.
        if (expandableView.getVisibility() == View.GONE) {

            // Expand
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                TransitionManager.beginDelayedTransition(cardView, new AutoTransition());
            }
            expandableView.setVisibility(View.VISIBLE);
            arrowBtn.animate().rotation(180).start();
        } else {
            // Collapse
            expandableView.setVisibility(View.GONE);
            arrowBtn.animate().rotation(0).start();
        }

        // Runs after the visibility change in both branches.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            TransitionManager.beginDelayedTransition(cardView, new AutoTransition());
        }

    }

    ////////////// funcion letra spiner
    public void letra(){


        // Choices in spinner order: "Todas" at position 0, then "0-9", then A to Z; the chosen
        // text is sent unchanged as the filtro parameter.
        comboLetraListfiltro.add("Todas");
        comboLetraListfiltro.add("0-9");
        comboLetraListfiltro.add("A");
        comboLetraListfiltro.add("B");
        comboLetraListfiltro.add("C");
        comboLetraListfiltro.add("D");
        comboLetraListfiltro.add("E");
        comboLetraListfiltro.add("F");
        comboLetraListfiltro.add("G");
        comboLetraListfiltro.add("H");
        comboLetraListfiltro.add("I");
        comboLetraListfiltro.add("J");
        comboLetraListfiltro.add("K");
        comboLetraListfiltro.add("L");
        comboLetraListfiltro.add("M");
        comboLetraListfiltro.add("N");
        comboLetraListfiltro.add("O");
        comboLetraListfiltro.add("P");
        comboLetraListfiltro.add("Q");
        comboLetraListfiltro.add("R");
        comboLetraListfiltro.add("S");
        comboLetraListfiltro.add("T");
        comboLetraListfiltro.add("U");
        comboLetraListfiltro.add("V");
        comboLetraListfiltro.add("W");
        comboLetraListfiltro.add("X");
        comboLetraListfiltro.add("Y");
        comboLetraListfiltro.add("Z");


        adapterLetra = new Letra(this,comboLetraListfiltro);
        SGletra.setAdapter(adapterLetra);
        SGletra.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // On real selections the overlay is shown and the grid frozen, and the list is
                // emptied before the query. The overlay and freeze are only lifted by a response
                // that leaves at least one item in the list.
                if(numero>0) {

                    caragdob.setVisibility(View.GONE);
                    cargadofiltrob.setVisibility(View.VISIBLE);
                    vista.setVisibility(View.VISIBLE);

                    myrv.setLayoutFrozen(true);
                    lsCanalg.clear();
                    // Stored so later scroll and reload loads continue with the same letter.
                    letraFiltro = adapterView.getItemAtPosition(i).toString();
                    filter(letraFiltro);
                }else{
                    numero = numero+1;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        bGLetra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SGletra.performClick();
            }
        });

        RaRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SGletra.performClick();
            }
        });

    }


    /**
     * "Todas" restarts the unfiltered listing; any other text starts a filtered one, and both
     * reset limite to 299.
     */
    private void filter(String text) {
        if (text.equals("Todas")){
            consulta(Codigo,Caledario);
        }else{
            consultafiltro(Codigo,Caledario,text);
        }
    }

    ///////////siguiente bloque de consulta

    private void fetchData(final String codigo,final String calendario) {

        // limite is raised at call time, before the delay, so two calls inside 500 ms both send
        // the value reached after the second raise.
        limite += 299 ;

        // The Handler is created on the main thread, so the delayed request and its callbacks
        // touch views on the UI thread after 500 ms.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Each block asks for all rows up to limite, not only new ones, so the response
                // overlaps what is already listed.
                JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(URL + "?codigo=" + codigo + "&limit=" + limite, new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(i);
                                String codigoo = jsonObject.getString("codigoo");
                                String nombre = jsonObject.getString("nombre");
                                String img = jsonObject.getString("img");
                                String mes = jsonObject.getString("mesultimo");
                                String ano = jsonObject.getString("anoultimo");
                                boolean encontrado = false;
                                // Linear scan by code against the whole list: an item whose
                                // codigoo is already present is dropped, so the overlapping rows
                                // of a larger block add nothing twice. A malformed row is skipped
                                // and only shows the spinner again.
                                for (int x = 0; x< lsCanalg.size(); x++) {
                                    Genero existente = lsCanalg.get(x);
                                    if (existente.getIdprogramag().equals(codigoo)) {
                                        encontrado = true;
                                        break;
                                    }
                                }
                                if (!encontrado) {
                                    lsCanalg.add(new Genero("" + nombre, "" + img, "" + codigoo, "" + calendario,"" + ano,"" + mes));
                                }
                            } catch (JSONException e) {
                                cargadofiltrob.setVisibility(View.VISIBLE);
                            }
                        }
                        // Overlay, message and freeze are cleared only when the list holds items;
                        // an empty result leaves them as they were.
                        if (lsCanalg.size() > 0) {
                            cargadofiltrob.setVisibility(View.INVISIBLE);
                            vista.setVisibility(View.GONE);
                            mensaje.setVisibility(View.GONE);
                            myrv.setLayoutFrozen(false);
                        }
                        // The cast holds because lsCanalg is created as an ArrayList in onCreate.
                        myAdapter.filterList((ArrayList<Genero>) lsCanalg);
                        cargadofiltrob.setVisibility(View.INVISIBLE);
                        // The grid gets a fresh GridLayoutManager with the span recomputed, and
                        // the saved state puts the scroll position back so the user stays where
                        // the load began.
                        recyclerViewState = myrv.getLayoutManager().onSaveInstanceState();
                        myrv.setLayoutManager(new GridLayoutManager(getApplicationContext(),getSpanCount()));
                        myrv.getLayoutManager().onRestoreInstanceState(recyclerViewState);

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed next-block load only hides the indicators and toggles the
                        // filter panel; the list is left as it was.
                        caragdob.setVisibility(View.GONE);
                        cargadofiltrob.setVisibility(View.INVISIBLE);
                        animacionacordion();
                    }
                });
                // Requests go through the queue from GlobalClass, so the application class must be
                // GlobalClass or this cast throws; this replaces the queue built in onCreate.
                mQueue = ((GlobalClass) getApplicationContext()).getRequestQueue();
                mQueue.add(jsonArrayRequest);
            }


        }, 500);

    }

    ////////// consulta

    public void consulta(String codigo,String calendario) {

        // Starting a listing resets the block size, so the next scroll load asks for 598 rows.
        limite = 299 ;

        // This fixes the layout for a new listing, and fetchData later asks for all rows up to the
        // larger limite.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(URL+"?codigo="+codigo+"&limit="+limite, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {


                for (int i = 0; i < response.length(); i++) {

                    try {

                        JSONObject jsonObject = response.getJSONObject(i);

                        String codigoo = jsonObject.getString("codigoo");
                        String nombre = jsonObject.getString("nombre");
                        String img = jsonObject.getString("img");
                        String mes = jsonObject.getString("mesultimo");
                        String ano = jsonObject.getString("anoultimo");
                        // Rows are appended without the duplicate check, so the list must already
                        // be empty for the grid to show only this response; onCreate and the
                        // spinner handler ensure that.
                        lsCanalg.add(new Genero(""+nombre,""+img,""+codigoo,""+calendario,""+ano,""+mes));


                    } catch (JSONException e) {

                    }
                }
                if (lsCanalg.size() > 0){
                    caragdob.setVisibility(View.GONE);
                    cargadofiltrob.setVisibility(View.INVISIBLE);
                    vista.setVisibility(View.GONE);
                    mensaje.setVisibility(View.GONE);
                    myrv.setLayoutFrozen(false);
                }

                // A new adapter and layout manager are installed, so the grid starts at the top,
                // unlike the next-block loads that keep the scroll position.
                myAdapter=new AdapterGenero(getApplicationContext(),lsCanalg);
                myrv.setLayoutManager(new GridLayoutManager(getApplicationContext(),getSpanCount()));
                myrv.setAdapter(myAdapter);
                AdapterGenero.setOnItemClickListener(Contenidoo.this);
                caragdob.setVisibility(View.GONE);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Unlike next-block errors, a failed first load shows the message view.
                mensaje.setVisibility(View.VISIBLE);
                caragdob.setVisibility(View.GONE);
                cargadofiltrob.setVisibility(View.INVISIBLE);
                animacionacordion();

            }
        });

        mQueue = ((GlobalClass) getApplicationContext()).getRequestQueue();
        mQueue.add(jsonArrayRequest);

    }

    ////////// consulta filtro

    public void consultafiltro(String codigo2,String calendario2,String  filtro) {

        limite = 299 ;

        // Same as consulta but against URL2 with the chosen letter; the caller clears lsCanalg
        // first.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(URL2+"?codigo="+codigo2+"&filtro="+filtro+"&limit="+limite, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {


                for (int i = 0; i < response.length(); i++) {

                    try {

                        JSONObject jsonObject = response.getJSONObject(i);

                        String codigoofiltro = jsonObject.getString("codigoo");
                        String nombrefiltro = jsonObject.getString("nombre");
                        String imgfiltro = jsonObject.getString("img");
                        String mes = jsonObject.getString("mesultimo");
                        String ano = jsonObject.getString("anoultimo");
                        lsCanalg.add(new Genero(""+nombrefiltro,""+imgfiltro,""+codigoofiltro,""+calendario2,""+ano,""+mes));


                    } catch (JSONException e) {

                    }
                }
                if (lsCanalg.size() > 0){
                    caragdob.setVisibility(View.GONE);
                    cargadofiltrob.setVisibility(View.INVISIBLE);
                    vista.setVisibility(View.GONE);
                    mensaje.setVisibility(View.GONE);
                    myrv.setLayoutFrozen(false);
                }
                myAdapter=new AdapterGenero(getApplicationContext(),lsCanalg);
                myrv.setLayoutManager(new GridLayoutManager(getApplicationContext(),getSpanCount()));
                myrv.setAdapter(myAdapter);
                AdapterGenero.setOnItemClickListener(Contenidoo.this);
                caragdob.setVisibility(View.GONE);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mensaje.setVisibility(View.VISIBLE);
                cargadofiltrob.setVisibility(View.INVISIBLE);
                animacionacordion();

            }
        });

        mQueue = ((GlobalClass) getApplicationContext()).getRequestQueue();
        mQueue.add(jsonArrayRequest);

    }
    ///////////// siguiente bloque de consulta filtro

    public void fetchDatafiltro(final String codigo2,final String calendario2,final String  filtro) {

        // Same shared counter as fetchData, so switching between filtered and unfiltered
        // next-block loads keeps growing one limit.
        limite += 299 ;

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // The letter is concatenated into the query string as chosen; "0-9" and single
                // letters need no encoding.
                JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(URL2 + "?codigo=" + codigo2 + "&filtro=" + filtro + "&limit=" + limite, new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(i);
                                String codigoofiltro = jsonObject.getString("codigoo");
                                String nombrefiltro = jsonObject.getString("nombre");
                                String imgfiltro = jsonObject.getString("img");
                                String mes = jsonObject.getString("mesultimo");
                                String ano = jsonObject.getString("anoultimo");
                                boolean encontrado = false;
                                for (int x = 0; x< lsCanalg.size(); x++) {
                                    Genero existente = lsCanalg.get(x);
                                    if (existente.getIdprogramag().equals(codigoofiltro)) {
                                        encontrado = true;
                                        break;
                                    }
                                }
                                if (!encontrado) {
                                    lsCanalg.add(new Genero("" + nombrefiltro, "" + imgfiltro, "" + codigoofiltro, "" + calendario2,"" + ano,"" + mes));
                                }
                            } catch (JSONException e) {

                            }
                        }
                        if (lsCanalg.size() > 0){
                            caragdob.setVisibility(View.GONE);
                            cargadofiltrob.setVisibility(View.INVISIBLE);
                            vista.setVisibility(View.GONE);
                            mensaje.setVisibility(View.GONE);
                            myrv.setLayoutFrozen(false);
                        }
                        // Unlike fetchData, the layout manager is not rebuilt here, so the
                        // existing grid and scroll position are kept.
                        myAdapter.filterList((ArrayList<Genero>) lsCanalg);
                        cargadofiltrob.setVisibility(View.INVISIBLE);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed filtered block leaves the list intact and toggles the panel.
                        cargadofiltrob.setVisibility(View.INVISIBLE);
                        animacionacordion();
                    }
                });
                mQueue = ((GlobalClass) getApplicationContext()).getRequestQueue();
                mQueue.add(jsonArrayRequest);
            }


        }, 500);

    }


    /**
     * Columns equal the screen width divided by 100 dp, truncated. Example: 1080 px wide at
     * density 2.625 gives 100 dp = 262.5 px, and 1080 / 262.5 = 4.11, so 4 columns.
     */
    private int getSpanCount() {
        //fun obtener el acho de pantalla
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        float anchoPantalla = displayMetrics.widthPixels;


        // applyDimension converts 100 dp to pixels with the display's density, so the minimum cell
        // width is the same physical size on every screen.
        float anchoMinimoElementos = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, displayMetrics);

        // Calcular la cantidad de columnas según el ancho mínimo de elementos y el ancho de la pantalla
        int cantidadColumnas = (int) (anchoPantalla / anchoMinimoElementos);

        return cantidadColumnas;
    }

    /**
     * Checks connectivity once at startup; failures during later requests are left to the Volley
     * error listeners.
     */
    private void internet(){

        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

        // A null active network means none is available; a present but unconnected one is treated
        // the same.
        if (activeNetwork == null || !activeNetwork.isConnected()) {
            // No hay conexión a Internet
            // Iniciar la actividad sin conexión
            Intent intent = new Intent(this, SinConexion.class);
            startActivity(intent);
            finish();
            // The slide animation must be set right after startActivity and finish to apply to
            // this transition.
            overridePendingTransition(R.anim.desplasarderecha,R.anim.desplasarderecharegreso);
        }

    }

    /**
     * Back leaves with the same slide as the back button in the header.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.desplasarizquierada, R.anim.desplasarizquierdaregreso);

    }



    @Override
    public void onItemClick(int position) {

        // position comes from the adapter, which is built on lsCanalg, so it indexes the same
        // list.
        Genero clickedItem = lsCanalg.get(position);

        // "si" opens the calendar screen, which also gets the last month and year; "no" opens the
        // screen without them, and any other value ignores the tap.
        if (clickedItem.getCalendario().equals("si")) {

            Intent intent = new Intent(this, ProgramacionCalendario.class);

            intent.putExtra("titulo", clickedItem.getTitleg());
            intent.putExtra("img", clickedItem.getImgg());
            intent.putExtra("codigoo", clickedItem.getIdprogramag());
            intent.putExtra("mesultimo", clickedItem.getUltimoMes());
            intent.putExtra("anoultimo", clickedItem.getUltimoAno());
            startActivity(intent);


        }

        if (clickedItem.getCalendario().equals("no")) {

            Intent intent = new Intent(this, ProgramacionSinCalendario.class);

            intent.putExtra("titulo", clickedItem.getTitleg());
            intent.putExtra("img", clickedItem.getImgg());
            intent.putExtra("codigoo", clickedItem.getIdprogramag());
            startActivity(intent);


        }

    }

    ///////////// gira la pantalla
    @Override
    public void onConfigurationChanged(Configuration myConfig) {
        // Invoked in place of recreating the activity, so the grid must be rebuilt by hand for the
        // new width.
        super.onConfigurationChanged(myConfig);
        // Both orientations do the same work: save the scroll state, install a layout manager with
        // the span recomputed for the new width, and restore the state.
        int orientation = getResources().getConfiguration().orientation;

        switch (orientation)
        {
            case Configuration.ORIENTATION_PORTRAIT:
                RecyclerView myrv2 = findViewById(R.id.RecyclerViewGenero);
                recyclerViewState = myrv2.getLayoutManager().onSaveInstanceState();
                myrv2.setLayoutManager(new GridLayoutManager(getApplicationContext(),getSpanCount()));
                myrv2.getLayoutManager().onRestoreInstanceState(recyclerViewState);


                break;
            case Configuration.ORIENTATION_LANDSCAPE:

                RecyclerView myrv = findViewById(R.id.RecyclerViewGenero);
                recyclerViewState = myrv.getLayoutManager().onSaveInstanceState();
                myrv.setLayoutManager(new GridLayoutManager(getApplicationContext(),getSpanCount()));
                myrv.getLayoutManager().onRestoreInstanceState(recyclerViewState);

                break;
        }
    }


}
