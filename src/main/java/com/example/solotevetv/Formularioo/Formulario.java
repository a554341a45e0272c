/*
 * Runs the new-user form. Each change in the user field sends a lookup, and the replies set
 * cantidad. The save button and the save menu item both call consulta, which posts the form only
 * when the required fields are filled and cantidad is above 0. Lookups go through the app-wide
 * queue from GlobalClass, while the save post uses a queue owned by this screen. A successful save
 * closes the screen with a slide animation and shows a toast.
 */
package com.example.solotevetv.Formularioo;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.solotevetv.GlobalClass.GlobalClass;
import com.example.solotevetv.R;
import com.maksim88.passwordedittext.PasswordEditText;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registration screen. It checks each typed user name against the server and posts the form only
 * while the last of those checks found the name free.
 */
public class Formulario extends AppCompatActivity {
   /**
    * Form fields whose trimmed text is read only in consulta, when saving is asked for.
    */
   private EditText Username,Nombre,Apellido,Telefono,Smarpit;
    private PasswordEditText Passwort;
     /**
      * Result of the lookup replies. Each "ERROR1" (a free name) sets it to 1 and each "OK" (a taken
      * name) takes 1 away, never going below 0. Saving happens only while this is above 0.
      */
     int cantidad =0;
    private Button btn;
    /**
     * Set to a new queue in onCreate, then overwritten with GlobalClass's shared queue by each
     * User call, which is where lookups are added.
     */
    private RequestQueue mQueue;
    /**
     * Owned by this screen and used only for the save post in guardar.
     */
    private RequestQueue mRequestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_formulario);


        Passwort=findViewById(R.id.txtPasswordF);
        Username=findViewById(R.id.txtUsuarioF);
        Nombre=findViewById(R.id.txtNombreF);
        Apellido=findViewById(R.id.txtApellidoF);
        Telefono=findViewById(R.id.txtCelularF);
        Smarpit=findViewById(R.id.txtSmartP);
        btn=findViewById(R.id.btnGuardarF);
        mQueue = Volley.newRequestQueue(this);
        mRequestQueue=Volley.newRequestQueue(this);
        // Start-side icons are set only on KitKat and newer. On older versions the fields and the
        // button show no icons, and the form logic is the same.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Drawable personaIcon=AppCompatResources.getDrawable(getApplicationContext(), R.drawable.ic_personaformulario);
            Drawable passIcon=AppCompatResources.getDrawable(getApplicationContext(), R.drawable.ic_passformulario);
            Drawable phoneIcon=AppCompatResources.getDrawable(getApplicationContext(), R.drawable.ic_phone_formulario);
            Drawable creditIcon=AppCompatResources.getDrawable(getApplicationContext(), R.drawable.ic_credit_formulario);
            Drawable saveIcon=AppCompatResources.getDrawable(getApplicationContext(), R.drawable.ic_save_black_24dp);
            Username.setCompoundDrawablesRelativeWithIntrinsicBounds(personaIcon,null,null,null);
            Passwort.setCompoundDrawablesRelativeWithIntrinsicBounds(passIcon,null,null,null);
            Nombre.setCompoundDrawablesRelativeWithIntrinsicBounds(personaIcon,null,null,null);
            Apellido.setCompoundDrawablesRelativeWithIntrinsicBounds(personaIcon,null,null,null);
            Telefono.setCompoundDrawablesRelativeWithIntrinsicBounds(phoneIcon,null,null,null);
            Smarpit.setCompoundDrawablesRelativeWithIntrinsicBounds(creditIcon,null,null,null);
            btn.setCompoundDrawablesRelativeWithIntrinsicBounds(saveIcon,null,null,null);
        }
        // Shows the Up arrow, whose tap reaches onSupportNavigateUp and closes the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Nuevo Usuario");
        Username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // An empty field sends no lookup, so clearing the name leaves cantidad at
                    // whatever the last reply set. consulta then stops on the empty user anyway.
                    if (s.length() != 0 ){
                        // Uri.encode keeps spaces or & inside the user parameter, so "ana b" is
                        // sent as user=ana%20b. One request goes out per change, so typing "ana"
                        // sends three lookups.
                        User("https://tvservice.example/apk/formulario/usuario.php?user=" + Uri.encode(s.toString()));
                    }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    btn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
                   // The button and the save menu item both go through consulta, so the same
                   // checks apply to each.
                   consulta();
        }
    });
    }

/**
 * Reads and trims all six fields. Phone and the last field may be empty and are still sent as
 * empty strings.
 */
public void consulta(){
    String usu=Username.getText().toString().trim();
    String pass=Passwort.getText().toString().trim();
    String nom=Nombre.getText().toString().trim();
    String ape=Apellido.getText().toString().trim();
    String tel=Telefono.getText().toString().trim();
    String smar=Smarpit.getText().toString().trim();
    // User, password, name and surname are required: each empty one is marked and nothing is
    // sent. Only when all four are filled does the flow go on to the cantidad check.
    if (usu.isEmpty()|| pass.isEmpty()||nom.isEmpty()||ape.isEmpty()){
        if (usu.isEmpty()){
            Username.setError("Ingrese Usuario");
        }
        if (pass.isEmpty()){
            Passwort.setError("Ingrese Contraseña");
        }
        if (nom.isEmpty()){
            Nombre.setError("Ingrese Nombre");
        }
        if (ape.isEmpty()){
            Apellido.setError("Ingrese Apellido");
        }

    }else if (cantidad>0){

        // This is reached only when the last lookup reply found the name free. With cantidad at 0
        // (the name is taken, and marked "Usuario Existe") the request is skipped.
        guardar("https://tvservice.example/apk/formulario/guardar.php",usu,nom,ape,pass,tel,smar);

    }



}
    /**
     * Sends one lookup for the given URL and adjusts cantidad from each object in the returned
     * array. Several lookups can be in flight at once, and cantidad reflects whichever reply is
     * handled last.
     */
    private void User(String URL) {
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(URL, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                for (int i = 0; i < response.length(); i++) {
                    try {

                        JSONObject jsonObject = response.getJSONObject(i);
                        // A missing ESTADO key throws JSONException, which is shown as a toast
                        // before the loop moves on to the next element. Any ESTADO other than "OK"
                        // or "ERROR1" leaves cantidad unchanged.
                        String resultado2 = jsonObject.getString("ESTADO");

                        if (resultado2.equals("OK")) {
                            Username.setError("Usuario Existe");
                                 // cantidad never exceeds 1, so an "OK" after an "ERROR1" takes it
                                 // from 1 to 0, and an "OK" at 0 keeps it at 0.
                                 if (cantidad==0){
                                    cantidad=0;
                                 }else {
                                    cantidad=cantidad-1;
                                    }
                            }



                        if (resultado2.equals("ERROR1")) {
                                cantidad=1;
                        }

                    } catch (JSONException e) {
                        Toast.makeText(getApplicationContext(), e.getMessage(),
                                Toast.LENGTH_SHORT).show();
                    }
                }

            }


        }, new Response.ErrorListener() {
            // A failed lookup changes nothing, so cantidad keeps its previous value and no message
            // appears.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        mQueue = ((GlobalClass) getApplicationContext()).getRequestQueue();
        mQueue.add(jsonArrayRequest);
    }
    /**
     * Posts the six values as form parameters. Volley calls getParams when it builds the request
     * body, so the final strings captured here are what is sent.
     */
    private void guardar(String Url, final String idusuario, final String nombres, final String apellidos, final String contracena, final String telefono, final String smartpit){

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            // Any successful response counts as saved, whatever its body says. The toast uses the
            // application context, so it still shows after onBackPressed has finished this screen.
            onBackPressed();
                Toast.makeText(getApplicationContext(),"Registro Guardado",Toast.LENGTH_LONG).show();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            // The failure text is shown briefly and the screen stays open, so the user can save
            // again.
            Toast.makeText(getApplicationContext(),error.toString(),Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String,String> parametros=new HashMap<>();
                parametros.put("idusuario",idusuario);
                parametros.put("nombres",nombres);
                parametros.put("apellidos",apellidos);
                parametros.put("contracena",contracena);
                parametros.put("telefono",telefono);
                parametros.put("smartpit",smartpit);

                return parametros;
            }

        };
        mRequestQueue.add(stringRequest);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
                // Adds the guardar menu, whose action_guardar item is handled in
                // onOptionsItemSelected.
                getMenuInflater().inflate(R.menu.guardar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if(id == R.id.action_guardar){
            consulta();
            return true;
        }
            return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed(){
        // Finishes without calling super, then swaps the default transition for the slide-left
        // animations.
        Formulario.this.finish();
        overridePendingTransition(R.anim.desplasarizquierada,R.anim.desplasarizquierdaregreso);
    }
    @Override
    public boolean onSupportNavigateUp(){
        // onBackPressed already finishes and sets the animation. The lines after it repeat both,
        // and false is returned while the screen is closing.
        onBackPressed();
        Formulario.this.finish();
        overridePendingTransition(R.anim.desplasarizquierada,R.anim.desplasarizquierdaregreso);
        return false;


    }
}
