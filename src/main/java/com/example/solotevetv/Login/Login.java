/*
 * Runs the login screen: it signs a user in against a remote service, keeps the session in the
 * local SQLite table "seccion" and the "Preferences" file, and can restore that session on a later
 * start. On start, consulta() reads row id 1: estado "OK" hides the form and asks the server to
 * confirm the session through recuperarseccion, and "NO" deletes the row and the server session. A
 * login press first closes any session still recorded in preferences (consulta2), then hides the
 * form and sends the login request. On ESTADO "OK" the session POST runs, and insertar stores the
 * row and opens Principal. Every error path calls mostra() to bring the form back.
 */
package com.example.solotevetv.Login;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.solotevetv.BaseDedatos.ConexionSQLite;
import com.example.solotevetv.Formularioo.Formulario;
import com.example.solotevetv.GlobalClass.GlobalClass;
import com.example.solotevetv.IPAddress.IpMovil;
import com.example.solotevetv.IPAddress.IpWifi;
import com.example.solotevetv.Principal.Principal;
import com.example.solotevetv.R;
import com.maksim88.passwordedittext.PasswordEditText;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class Login extends Activity {
    /** Verdadero desde onCreate, cuya consulta() ya sirve al primer onStart. */
    private boolean consultado;
    /**
     * On the first launch this runs right after onCreate. The flag set at the end of onCreate
     * makes this first pass skip consulta. Clearing the flag afterwards means every later onStart,
     * such as returning from the registration screen, reads the stored session again.
     */
    @Override
    protected void onStart() {
       super.onStart();
        if (!consultado) {
            consulta();
        }
        consultado = false;
    }
    /**
     * Takes the value 111 from the static constant declared below. That constant is a compile-time
     * constant, so it is already resolved here even though it is declared later.
     */
    private  final int REQUEST_CODE_ASK_PERMISSION = MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE;
    /**
     * The same request code is passed to every permission request in this class, so results cannot
     * be told apart by code alone.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 111;

    private Button btn_login;
    private ProgressBar loading;
    private GifImageView loading2;
    private EditText Username;
    private PasswordEditText Passwort;
    private CheckBox recordarme;
    private Button registro;

    /**
     * Replaced by a freshly built Volley queue before each login, session and close request. Only
     * the reference to the most recent queue is kept.
     */
    private RequestQueue mQueue;
    /**
     * Built in onCreate, then rebuilt and used by consultaBaseDatos. It is kept separate from
     * mQueue.
     */
    private RequestQueue mRequestQueue;
    /**
     * Holds the keys usuario, pass, codigo and estado. consulta2 reads codigo and usuario, and
     * removerPreferencias clears the whole file.
     */
    private SharedPreferences prefs;
    SharedPreferences sharedPreferences;
    /**
     * session may assign this up to three times, so it cannot be an effectively final local
     * captured by the request's getParams. As a field, the anonymous request can read it when
     * Volley builds the body.
     */
    String IPaddress;
    /**
     * The application object cast to GlobalClass. setEstado("S") is called on it just before
     * Principal is opened, on both the fresh-login path and the restore path.
     */
    GlobalClass glovalSeccion;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Username = findViewById(R.id.txt_usuario);
        Passwort = findViewById(R.id.input_password);
        btn_login = findViewById(R.id.btn_login);
        recordarme = findViewById(R.id.chec_recordar);
        loading = findViewById(R.id.loandig);
        loading2 = findViewById(R.id.loandig2);
        registro = findViewById(R.id.registro);

        mRequestQueue = Volley.newRequestQueue(this);
        // Start-side icons for the two inputs and the register button are applied only on API 19
        // and above. On lower versions the views keep whatever the layout gives them.
        if(Build.VERSION.SDK_INT >= 19){

            Drawable usuario = AppCompatResources.getDrawable(getApplicationContext(), R.drawable.ic_person_black_24dp);
            Drawable password = AppCompatResources.getDrawable(getApplicationContext(), R.drawable.ic_vpn_key_black_24dp);
            Drawable registroico = AppCompatResources.getDrawable(getApplicationContext(), R.drawable.ic_nuevo_user);

            Username.setCompoundDrawablesRelativeWithIntrinsicBounds(usuario,null,null,null);
            Passwort.setCompoundDrawablesRelativeWithIntrinsicBounds(password,null,null,null);
            registro.setCompoundDrawablesRelativeWithIntrinsicBounds(registroico,null,null,null);
        }
        mQueue = Volley.newRequestQueue(this);
        prefs = getSharedPreferences("Preferences", Context.MODE_PRIVATE);

        // The order here matters: permissions are requested first, then the downloads check runs,
        // then the stored session is read. Setting consultado after consulta() stops onStart from
        // reading the session a second time on this launch.
        solicitarPermisos();
        comprobarinstalacion();
        consulta();
        consultado = true;
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String usu = Username.getText().toString().trim();
                String pass = Passwort.getText().toString().trim();
                // Only the case where both fields are empty is blocked. If just one is empty, the
                // request still goes out, e.g. user "u1" with an empty password sends pass= with
                // no value.
                if (usu.isEmpty() && pass.isEmpty()) {
                    Username.setError("Ingrese Usuario");
                    Passwort.setError("Ingrese Contraseña");
                } else{
                    // Uri.encode escapes each value so reserved characters cannot split the query.
                    // For example, "a b&c" is sent as a%20b%26c.
                    Login("https://videoapp.example/apk/login/login.php?user="+Uri.encode(usu)+"&pass="+Uri.encode(pass));
                }
            }
        });
        registro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the registration form with a slide transition. When the user comes back,
                // onStart runs consulta again because the flag was cleared on the first start.
                Intent intent = new Intent(Login.this, Formulario.class);
                startActivity(intent);
                overridePendingTransition(R.anim.desplasarderecha,R.anim.desplasarderecharegreso);
            }
        });
    }
    private void solicitarPermisos() {
        // Five permission states are checked here, and two of the checks read the same
        // network-state permission.
        int internet = ActivityCompat.checkSelfPermission(Login.this, android.Manifest
                .permission.INTERNET);
        int comprovarinternet = ActivityCompat.checkSelfPermission(Login.this, android.Manifest
                .permission.ACCESS_NETWORK_STATE);
        int nose = ActivityCompat.checkSelfPermission(Login.this, android.Manifest
                .permission.ACCESS_NETWORK_STATE);

        int wifi = ActivityCompat.checkSelfPermission(Login.this, android.Manifest
                .permission.ACCESS_WIFI_STATE);

        int pantalla = ActivityCompat.checkSelfPermission(Login.this, android.Manifest
                .permission.WAKE_LOCK);

        // If any one of the checks is not granted, the whole set is requested at once on API 23
        // and above. Below API 23 nothing is requested, since permissions there are granted at
        // install.
        if ((internet !=PackageManager.PERMISSION_GRANTED)||comprovarinternet !=PackageManager.PERMISSION_GRANTED||nose !=PackageManager.PERMISSION_GRANTED||wifi !=PackageManager.PERMISSION_GRANTED||pantalla!=PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= 23) {
                requestPermissions(new String[]{android.Manifest.permission.INTERNET,android.Manifest
                        .permission.ACCESS_NETWORK_STATE,android.Manifest
                        .permission.ACCESS_NETWORK_STATE, android.Manifest
                        .permission.ACCESS_WIFI_STATE, android.Manifest
                        .permission.WAKE_LOCK}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
            }
        }
    }
    /**
     * Returns true when READ_PHONE_STATE is already granted or the device is below API 23.
     * Otherwise it shows a dialog that cannot be cancelled and returns false straight away,
     * without waiting for the user. The context must be an Activity because the dialog's button
     * casts it to one.
     */
    public static boolean checkPermission(final Context context)
    {
        int datosequipo = ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (datosequipo != PackageManager.PERMISSION_GRANTED) {
                final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
                alertBuilder.setCancelable(false);
                alertBuilder.setTitle("Información del dispositivo");
                alertBuilder.setIcon(R.drawable.ic_pho);
                alertBuilder.setMessage("VideoApp requiere saber las característica del dispositivo para poder descargar nuestro contenido");
                alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions((Activity) context,
                                new String[]{Manifest.permission.READ_PHONE_STATE},
                                MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                        // requestPermissions returns without waiting for the user's answer. The
                        // storage check therefore starts immediately after the phone-state
                        // request, which chains the two permission prompts.
                        checkPermission2(context);
                    }
                });
                final AlertDialog alert = alertBuilder.create();
                alert.show();
                return false;
            } else {
                return true;
            }
        }
        else {
            return true;
        }
    }
    /**
     * Follows the same pattern as checkPermission but for READ_EXTERNAL_STORAGE, and the button
     * asks for read and write storage together. It returns false whenever the read permission is
     * missing on API 23 and above.
     */
    public static boolean checkPermission2(final Context context)
    {
        int archivos = ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (archivos != PackageManager.PERMISSION_GRANTED) {
                final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
                alertBuilder.setCancelable(false);
                alertBuilder.setTitle("Archivos descargados");
                alertBuilder.setIcon(R.drawable.ic_archive);
                alertBuilder.setMessage("Permitir que VideoApp Ingrese a los archivos descargados");
                alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions((Activity) context,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                    }
                });
                final AlertDialog alert = alertBuilder.create();
                alert.show();
                return false;
            } else {
                return true;
            }
        }
        else {
            return true;
        }
    }
    /**
     * For WRITE_EXTERNAL_STORAGE, this shows a cancellable explanation dialog only when the system
     * says a rationale should be shown. That happens after an earlier denial. Otherwise it
     * requests the permission directly. Both branches return false, because the grant is not yet
     * known at that point.
     */
    public static boolean checkPermission3(final Context context){
        int currentAPIVersion = Build.VERSION.SDK_INT;
        if(currentAPIVersion>=android.os.Build.VERSION_CODES.M){
            if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
                    alertBuilder.setCancelable(true);
                    alertBuilder.setIcon(R.drawable.ic_archive);
                    alertBuilder.setTitle("Archivos descargados");
                    alertBuilder.setMessage("Permitir que VideoApp Ingrese a los archivos descargados");
                    alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions((Activity) context,
                                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                        }
                    });
                    final AlertDialog alert = alertBuilder.create();
                    alert.show();
                } else {
                    ActivityCompat.requestPermissions((Activity) context,
                            new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                }
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    public void login2(View view){
        String usu = Username.getText().toString().trim();
        String pass = Passwort.getText().toString();
    }

    private void Login(String URL){
        // consulta2 runs first so that any session still recorded in preferences is deleted
        // locally and closed on the server before a new one is opened. ocultar then swaps the form
        // for the loading animation.
        consulta2();
        ocultar();
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(URL, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Each element of the array is handled in turn. An empty array matches no branch
                // and leaves the form hidden, as does an ESTADO value other than OK or ERROR1 to
                // ERROR5.
                for(int i = 0; i < response.length(); i++){
                    try {
                        JSONObject jsonObject = response.getJSONObject(i);
                        String resultado2 = jsonObject.getString("ESTADO");
                        if(resultado2.equals("OK")){
                            // The three values go to session unchanged and are later stored in the
                            // row. NOM_USU holds Base64 text that insertar decodes for the welcome
                            // message.
                            String Fvr = jsonObject.getString("FEC_VIG_real");
                            String Nu = jsonObject.getString("NOM_USU");
                            String Smarpit = jsonObject.getString("smartpit");
                            /**Session*/
                            session(Fvr,Nu,Smarpit);
                        }
                        if(resultado2.equals("ERROR1")){
                            String mensaje = jsonObject.getString("MENSAJE");
                            // Dialog type 1 puts the cursor at the end of the username, and type 2
                            // does the same for the password. ERROR3, ERROR4 and ERROR5 all use
                            // type 3, which only closes the dialog.
                            alertdialo(1, mensaje);
                            mostra();
                        }
                        if(resultado2.equals("ERROR2")){
                            String mensaje = jsonObject.getString("MENSAJE");
                            alertdialo(2, mensaje);
                            mostra();
                        }
                        if(resultado2.equals("ERROR3")){
                            String mensaje = jsonObject.getString("MENSAJE");
                            alertdialo(3, mensaje);
                            mostra();
                        }
                        if(resultado2.equals("ERROR4")){
                            String mensaje = jsonObject.getString("MENSAJE");
                            alertdialo(3, mensaje);
                            mostra();
                        }
                        if(resultado2.equals("ERROR5")){
                            String mensaje = jsonObject.getString("MENSAJE");
                            alertdialo(3, mensaje);
                            mostra();
                        }
                    } catch (JSONException e) {
                        mostra();
                        Toast.makeText(getApplicationContext(),e.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On any network or HTTP failure, the form is restored and the permission request
                // runs again.
                mostra();
                Toast.makeText(getApplicationContext(),"Error a conectar",Toast.LENGTH_SHORT).show();
                solicitarPermisos();
            }
        });
        mQueue = Volley.newRequestQueue(this);
        mQueue.add(jsonArrayRequest);
    }

    private void ocultar(){
        // Each field fades out over 300 ms and becomes GONE when its fade ends. Setting the
        // listener on every call replaces the one left on the view's shared animator by mostra.
        btn_login.animate().alpha(0.0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                btn_login.setVisibility(View.GONE);
            }
        });
        Username.animate().alpha(0.0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Username.setVisibility(View.GONE);
            }
        });
        Passwort.animate().alpha(0.0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Passwort.setVisibility(View.GONE);
            }
        });
        recordarme.animate().alpha(0.0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                recordarme.setVisibility(View.GONE);
            }
        });
        // The progress bar fades in, and the GIF indicator only becomes visible once that 300 ms
        // fade has finished.
        loading.animate().alpha(1f).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                loading2.setVisibility(View.VISIBLE);
            }
        });
        // The register button is animated towards full opacity rather than to zero. It then
        // disappears at once when it turns GONE after 300 ms.
        registro.animate().alpha(1f).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                registro.setVisibility(View.GONE);
            }
        });
    }

    private  void mostra(){
        // The reverse of ocultar, run over 1000 ms. Each view gets a new listener because the
        // view's animator keeps the last listener set on it. Without a new one, the GONE listener
        // left by ocultar would fire at the end of this fade-in.
        loading.animate().alpha(0.0f).setDuration(1000).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                loading2.setVisibility(View.GONE);
            }
        });
        btn_login.animate().alpha(1f).setDuration(1000).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                btn_login.setVisibility(View.VISIBLE);
            }
        });
        // Views left GONE by ocultar only reappear when their 1000 ms animation ends, and they are
        // already at full opacity by then.
        Username.animate().alpha(1f).setDuration(1000).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Username.setVisibility(View.VISIBLE);
            }
        });
        Passwort.animate().alpha(1f).setDuration(1000).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Passwort.setVisibility(View.VISIBLE);
            }
        });
        recordarme.animate().alpha(1f).setDuration(1000).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                recordarme.setVisibility(View.VISIBLE);
            }
        });
        registro.animate().alpha(1f).setDuration(1000).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                registro.setVisibility(View.VISIBLE);
            }
        });
    }
    private void alertdialo(int n,String mensaje){
        // Uses a custom layout whose button closes the dialog. The value of n picks which field,
        // if any, gets the cursor moved to its end afterwards.
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.alertdialog_login, null);
        Button dialogButton = dialogView.findViewById(R.id.btn_aceptar);
        TextView lblMensaje = dialogView.findViewById(R.id.lbl_mensajes);
        lblMensaje.setText(mensaje);
        dialogBuilder.setView(dialogView);
        final AlertDialog alertdialog = dialogBuilder.create();
        alertdialog.show();
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertdialog.dismiss();
                if(n==1){
                    Username.setSelection(Username.getText().length());
                }
                if (n==2){
                    Passwort.setSelection(Passwort.getText().length());
                }
            }
        });
    }

    private void session(String Fvr, String Nu, String Smarpit){
        // The username is read again from the field, so this must run while the login form still
        // holds the text that was sent.
        String usu2 = Username.getText().toString().trim();
        boolean WIFI = false;
        boolean MOBILE = false;
        ConnectivityManager CM = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networkInfo = CM.getAllNetworkInfo();
        // Scans every network and notes whether WIFI and MOBILE are connected. If both are
        // connected, the mobile address wins because it is assigned second.
        for (NetworkInfo netInfo : networkInfo) {
            if (netInfo.getTypeName().equalsIgnoreCase("WIFI"))
                if (netInfo.isConnected())
                    WIFI = true;
            if (netInfo.getTypeName().equalsIgnoreCase("MOBILE"))
                if (netInfo.isConnected())
                    MOBILE = true;
        }
        if (WIFI) {
            IpWifi netInfo = new IpWifi(this);
            IPaddress = netInfo.GetDeviceipWiFiData();
        }
        if (MOBILE) {
            IpMovil netInfo = new IpMovil(this);
            IPaddress = netInfo.getIPAddress();
        }
        // If neither network type is connected, IPaddress keeps any value from an earlier call. It
        // becomes "TV" only when that value is null or empty.
        if (IPaddress == null||IPaddress.isEmpty()) {
            IPaddress = "TV";
        }
        // numero falls in 1 to 10 and numero2 in 1 to 5, so the code varies between logins even
        // for the same user, date and device.
        SecureRandom random = new SecureRandom();
        final Integer numero = random.nextInt(10) + 1;
        final Integer numero2 = random.nextInt(5) + 1;

        String id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        final String version = android.os.Build.VERSION.RELEASE;
        // The first operand is an Integer and the second a String, so the whole expression is
        // string concatenation. For example, numero2=3, usu2="u1", Fvr="F", numero=7 and id="X"
        // give "3u1F73X".
        final String encrypted = numero2 + usu2 + Fvr + numero + numero2 + id;
        try {
            // obtener los bytes en un arreglo
            byte[] encoded = Base64.encode(encrypted.getBytes("UTF-8"), Base64.DEFAULT);
            // Se codifica el byte[] en Base64
            final String codigo = new String(encoded, "UTF-8");

            String URL = "https://videoapp.example/apk/login/seccion.php";
            // Any successful HTTP response, whatever its body, leads to insertar. A failure only
            // shows a toast and leaves the form hidden.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    insertar(Fvr,Nu,Smarpit,codigo);
                    Toast.makeText(getApplicationContext(), "GUARDANDO SESIÓN", Toast.LENGTH_SHORT).show();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> parametros = new HashMap<>();
                    parametros.put("user",usu2);
                    parametros.put("codigo", codigo);
                    parametros.put("ip", IPaddress);
                    parametros.put("modelo", obtenerNombreDeDispositivo());
                    parametros.put("android", version);
                    return parametros;
                }
            };
            mQueue = Volley.newRequestQueue(this);
            mQueue.add(stringRequest);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
    private void preferencias(String usuario,String pass,String codigo,String estado){
        // insertar is the only caller, and it always passes an empty pass. The password is
        // therefore kept only in the database row, not here.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("usuario",usuario);
        editor.putString("pass",pass);
        editor.putString("codigo",codigo);
        editor.putString("estado",estado);
        editor.commit();
        editor.apply();
    }

    /**Guardar datos en bases de datos y en prefensias*/
    private void insertar(String Fvr, String Nu, String Smarpit,String codigo){
        // The checkbox decides estado. "OK" makes consulta restore the session on the next start,
        // and "NO" makes it delete the row.
        String usu2 = Username.getText().toString().trim();
        String pass2 = Passwort.getText().toString().trim();
        String estado;
        if (recordarme.isChecked()) {
            estado = "OK";
        } else {
            estado = "NO";
        }
        // The row always uses id 1. consulta, eliminarregistro and this method all address the
        // single session row by that key.
        ConexionSQLite conn =new ConexionSQLite(Login.this, "bd_soloteve", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        ContentValues values  = new ContentValues();
        values.put("id",1);
        values.put("codusuario",usu2);
        values.put("password",pass2);
        values.put("fecha",Fvr);
        values.put("nomusuario",Nu);
        values.put("smarpit",Smarpit);
        values.put("codigo",codigo);
        values.put("estado",estado);
        db.insert("seccion","id",values);
        // Storing codigo and usuario here lets the next login press, through consulta2, close this
        // session on the server.
        preferencias(usu2,"",codigo,estado);
        try {
            // obtener los bytes en un arreglo
            byte[] decoded = Base64.decode(Nu.getBytes("UTF-8"),Base64.DEFAULT);
            // Se decodifica el byte[] desde Base64
            String nombre = new String(decoded, "UTF-8");
            Toast.makeText(getApplicationContext(), "BIENVENIDO "+nombre,Toast.LENGTH_SHORT).show();
            glovalSeccion = ((GlobalClass) getApplicationContext());
            glovalSeccion.setEstado("S");
            Intent intent = new Intent(Login.this, Principal.class);
            // NEW_TASK together with CLEAR_TASK removes this screen from the back stack, so Back
            // from Principal does not return to the login form.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            mostra();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The database is closed only after navigation has started, since the insert and the
        // preference write happen before the decode.
        db.close();
    }
    /**Obtener datos de la BAse de datos prefensias para iniciarSesion automacamente*/
    private void consulta(){
        // Reads the single session row with id 1. On the first launch there is no row, so
        // moveToFirst leaves the cursor empty and getString throws. The empty catch swallows that,
        // and the form stays visible.
        ConexionSQLite cone = new ConexionSQLite(getApplicationContext(), "bd_soloteve", null, 1);
        SQLiteDatabase db = cone.getReadableDatabase();
        Cursor cursor;
        try{
            String[] parametro = {"1"};
            String[] campos = {"codusuario", "password", "fecha", "nomusuario", "smarpit", "codigo","estado"};
            cursor = db.query("seccion", campos, "id=?", parametro, null, null, null);
            cursor.moveToFirst();

            // Column 6 is estado. "OK" hides the form and asks the server to confirm the stored
            // session with the saved username, password and codigo.
            if(cursor.getString(6).equals("OK")) {
                //ocultar el formulario login
                ocultar();
                String usu,pass,codigo;
                usu = cursor.getString(0);
                pass = cursor.getString(1);
                codigo = cursor.getString(5);

                byte[] decoded = Base64.decode(cursor.getString(3).getBytes("UTF-8"),Base64.DEFAULT);
                // Se decodifica el byte[] desde Base64
                String nombre = new String(decoded, "UTF-8");
                Toast.makeText(getApplicationContext(), "RECUPERANDO SESIÓN : "+nombre,Toast.LENGTH_SHORT).show();
                // The stored codigo ends with the newline added by Base64 encoding, and Uri.encode
                // sends it as %0A at the end of the codi value.
                recuperarseccion("https://videoapp.example/apk/login/recuperarseccion.php?user="+Uri.encode(usu)+"&pass="+Uri.encode(pass)+"&codi="+Uri.encode(codigo),codigo,usu);
            }
            // "NO" means the user did not ask to be remembered. Both the local row and the server
            // session are removed on this start.
            if(cursor.getString(6).equals("NO")){
                String codigo = cursor.getString(5);
                String usus = cursor.getString(0);
                eliminarregistro(codigo, usus);
            }
        }catch (Exception e){
        }
    }

    private void consulta2(){
        // Both keys default to an empty string. The delete and close step runs only when a
        // previous login has stored both of them.
        String codigo2 = getCodigoPrefs();
        String usus2 = getUsuarioPrefs();
        if (!TextUtils.isEmpty(codigo2) && !TextUtils.isEmpty(usus2)) {
            eliminarregistro(codigo2, usus2);
        }
    }
    private String getCodigoPrefs() {
        return prefs.getString("codigo", ""); // default
    }
    private String getUsuarioPrefs() {
        return prefs.getString("usuario", ""); // default
    }
    /**Recuperar sesson si en la base de datos esta y en prefesnsia , recuperarseccion,
     * eliminar, cerrarsesion*/
    private void recuperarseccion(String URL,String codigo,String usu){
        // On ESTADO "OK", the session is marked active and Principal opens. ERROR1, ERROR2, ERROR4
        // and ERROR5 show the message, restore the form, and delete the row and the server
        // session. ERROR3 only wipes the local table through cerrar and makes no server call.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(URL, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                for(int i = 0; i < response.length(); i++){
                    try {
                        JSONObject jsonObject = response.getJSONObject(i);
                        String resultado2 = jsonObject.getString("ESTADO");
                        if(resultado2.equals("OK")){
                            glovalSeccion = ((GlobalClass) getApplicationContext());
                            glovalSeccion.setEstado("S");
                            Intent intent = new Intent(Login.this, Principal.class);
                            startActivity(intent);
                            finish();
                            Toast.makeText(getApplicationContext(), "SESIÓN INICIADA", Toast.LENGTH_SHORT).show();
                        }
                        if(resultado2.equals("ERROR1")){
                            String mensaje = jsonObject.getString("MENSAJE");
                            alertdialo(1, mensaje);
                            mostra();
                            eliminarregistro(codigo,usu);
                        }
                        if(resultado2.equals("ERROR2")){
                            String mensaje = jsonObject.getString("MENSAJE");
                            alertdialo(2, mensaje);
                            mostra();
                            eliminarregistro(codigo,usu);
                        }
                        if(resultado2.equals("ERROR3")){
                            String mensaje = jsonObject.getString("MENSAJE");
                            alertdialo(3, mensaje);
                            mostra();
                            cerrar();
                        }
                        if(resultado2.equals("ERROR4")){
                            String mensaje = jsonObject.getString("MENSAJE");
                            alertdialo(3, mensaje);
                            mostra();
                            eliminarregistro(codigo, usu);
                        }
                        if(resultado2.equals("ERROR5")){
                            String mensaje = jsonObject.getString("MENSAJE");
                            alertdialo(3, mensaje);
                            mostra();
                            eliminarregistro(codigo, usu);
                        }
                    } catch (JSONException e) {
                        mostra();
                        Toast.makeText(getApplicationContext(),e.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure also removes the local row and asks the server to close the
                // session, so the next start shows the login form.
                mostra();
                eliminarregistro(codigo,usu);
                Toast.makeText(getApplicationContext(),"Error a conectar",Toast.LENGTH_SHORT).show();
            }
        });
        mQueue = Volley.newRequestQueue(this);
        mQueue.add(jsonArrayRequest);
    }
    /**Eliminar datos de base de dado */
    private void eliminarregistro(String cod,String usu){
        // The local row is deleted before the server is contacted, so it is gone whatever the
        // close request returns.
        ConexionSQLite cone = new ConexionSQLite(getApplicationContext(), "bd_soloteve", null, 1);
        SQLiteDatabase db = cone.getWritableDatabase();
        String[] parametro = {"1"};
        db.delete("seccion", "id=?", parametro);
        eliminareccion(cod,usu);
        db.close();
    }
    private  void eliminareccion(String cod, String usu){
        String URL = "http://videoapp.example/apk/login/cerrarseccion.php";
        // On success, every row is wiped and the preferences are cleared. On failure, only a toast
        // is shown. The preferences then keep codigo and usuario, so the next login press tries
        // the close again.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Toast.makeText(getApplicationContext(), "CERRANDO SESIÓN", Toast.LENGTH_SHORT).show();
                cerrar();
                removerPreferencias();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parametros = new HashMap<>();
                parametros.put("user",usu);
                parametros.put("codigo",cod);
                return parametros;
            }
        };
        mQueue = Volley.newRequestQueue(this);
        mQueue.add(stringRequest);
    }

    private void cerrar(){
        // Deletes every row of the session table, not just id 1.
        ConexionSQLite conn = new ConexionSQLite(this, "bd_soloteve", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        db.delete("seccion", null, null);
        db.close();
    }
    /**cERRAR PREFERENCIAS*/
    private void removerPreferencias() {
        // Clears every key in the "Preferences" file, including the stored codigo and usuario that
        // consulta2 relies on.
        prefs.edit().clear().apply();
    }
    /**Tipo de etefono*/
    public String obtenerNombreDeDispositivo() {
        // Avoids repeating the maker when the model name already starts with it. For example,
        // maker "maker" with model "maker M1" gives "Maker M1", and with model "M1" gives "Maker
        // M1". The comparison is case-sensitive.
        String fabricante = android.os.Build.MANUFACTURER;
        String modelo = android.os.Build.MODEL;
        if (modelo.startsWith(fabricante)) {
            return primeraLetraMayuscula(modelo);
        } else {
            return primeraLetraMayuscula(fabricante) + " " + modelo;
        }
    }

    private String primeraLetraMayuscula(String cadena) {
        // Null or empty input gives an empty string. Otherwise only the first character is
        // upper-cased and the rest is kept as is.
        if (cadena == null || cadena.length() == 0) {
            return "";
        }
        char primeraLetra = cadena.charAt(0);
        if (Character.isUpperCase(primeraLetra)) {
            return cadena;
        } else {
            return Character.toUpperCase(primeraLetra) + cadena.substring(1);
        }
    }

    /**Les preferencias*/
    private void  primero(){
        // Every result of getFirstTimeRun, whether 0, 1 or 2, stores THEME 2. Calling this still
        // has the side effect of recording the run in the "MYAPP" file.
        sharedPreferences = getSharedPreferences("VALUES", MODE_PRIVATE);
        switch (getFirstTimeRun()) {
            case 0:
                sharedPreferences.edit().putInt("THEME", 2).apply();
                break;
            case 1:
                sharedPreferences.edit().putInt("THEME", 2).apply();
                break;
            case 2:
                sharedPreferences.edit().putInt("THEME", 2).apply();
                break;
        }
    }
    /**Validar conexion al intertner mas no si tiene internte*/
    private void internet(){
        // Nothing is done when there is no active network. Otherwise internet2 runs if either
        // Wi-Fi or mobile is connected.
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            // sin conexión
        } else {
            boolean tipoConexion1 = false;
            boolean tipoConexion2 = false;
            ConnectivityManager connManager1 = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mWifi = connManager1.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            ConnectivityManager connManager2 = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mMobile = connManager2.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            if (mWifi.isConnected()) {
                tipoConexion1 = true;
            }
            if (mMobile.isConnected()) {
                tipoConexion2 = true;
            }
            if (tipoConexion1) {
                internet2();
            } else if (tipoConexion2) {
                internet2();
            }
        }
    }
    private void internet2(){
        if (isNetDisponible()) {
            // The reachability result is kept in a local only, so this has no effect beyond
            // running the check.
            Boolean isOnline = isOnlineNet(); // comprueba si hay acceso real a internet
        }
    }
    private boolean isNetDisponible() {
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo actNetInfo = connectivityManager.getActiveNetworkInfo();
        // This only reports that a network is attached and connected, not that any remote host can
        // be reached.
        return (actNetInfo != null && actNetInfo.isConnected());
    }
    public Boolean isOnlineNet() {
        try {
            // Starts one ping process and blocks the calling thread until it exits. Exit code 0
            // counts as reachable, and any exception gives false.
            Process p = java.lang.Runtime.getRuntime().exec("ping -c 1 www.google.es");
            int val = p.waitFor();
            boolean reachable = (val == 0);
            return reachable;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**Verificar el directorio y compara con la base de datos*/
    public static final String TAG = "logcat";
    /**
     * The name of the downloads folder, created under the app's private files directory.
     */
    String nombreDirectorioPrivado = "SoloteveDescargas";
    public void comprobarinstalacion(){
        // Makes sure the private downloads folder exists, then compares its file count with the
        // rows of the descarga table.
        File directorioPrivado = new File(String.valueOf(this.crearDirectorioPrivado(getApplicationContext(), nombreDirectorioPrivado)));
        File[] files = directorioPrivado.listFiles();
        ConexionSQLite cone = new ConexionSQLite(getApplicationContext(),"bd_soloteve",null,1);
        SQLiteDatabase db = cone.getReadableDatabase();
        String q = "SELECT * FROM descarga";
        Cursor registro = db.rawQuery(q,null);
        // Since files.length must be 0, the server cleanup runs only when the folder is empty and
        // the table has at least one row. For example, 0 files and 3 rows triggers it, while 2
        // files and 5 rows does not.
        if (files.length < registro.getCount() && files.length == 0) {
            consultaBaseDatos();
        }
    }
    // Creamos una carpeta de forma privada.
    public File crearDirectorioPrivado(Context context, String nombreDirectorio) {
        // Creamos el objeto
        File directorio = new File(this.getFilesDir(), nombreDirectorio);
        // Comprobamos si se a creado
        if (!directorio.mkdirs())
            Log.e(TAG, "Error: No se creo el directorio privado");

        return directorio;
    }
    // 0: primera ejecución, 1: misma versión que la última vez, 2: otra versión
    private int getFirstTimeRun(){
        // currentVersionCode is fixed at 1. The first call finds -1 and returns 0, then every
        // later call returns 1. A result of 2 only appears if a value other than 1 was stored
        // earlier.
        SharedPreferences sp = getSharedPreferences("MYAPP", MODE_PRIVATE);
        int result, currentVersionCode = 1;
        int lastVersionCode = sp.getInt("FIRSTTIMERUN", -1);
        if (lastVersionCode == -1) {
            result = 0;
        } else
        if (lastVersionCode == currentVersionCode) {
            result = 1;
        } else
            result = 2;
        // The stored value is written on every call, so only the very first call ever returns 0.
        sp.edit().putInt("FIRSTTIMERUN", currentVersionCode).apply();
        return result;
    }
    /**Pide al servidor eliminar las descargas del dispositivo y, si responde,
     * borra las descargas de la base de datos local. Sin el permiso READ_PHONE_STATE no hay
     * imei: no pide nada y las descargas quedan para un inicio con permiso.
     */
    public void consultaBaseDatos(){
        // Obteniendo el id de Android
        String id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Obteniendo el imei del telefono
        TelephonyManager telephonyManager=(TelephonyManager)getSystemService(TELEPHONY_SERVICE);
        // getDeviceId needs READ_PHONE_STATE, and the check must come before it because the call
        // would otherwise throw a SecurityException.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        String imei=telephonyManager.getDeviceId();
        //cogigo de dispositivo para verificar en la base de datos
        final String codigo = id+"-"+imei;
        Toast.makeText(getApplicationContext(),""+codigo,Toast.LENGTH_LONG).show();
        String URLi = "http://videoapp.example/apk/descarga/eliminardescgaras.php";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLi, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                eliminarDescargas();
            }
        }, new Response.ErrorListener() {
            // Failures are ignored. The rows stay, so the same request is sent again on a later
            // start while the folder is still empty.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parametros = new HashMap<>();
                parametros.put("codigo", codigo);
                return parametros;
            }
        };
        mRequestQueue = Volley.newRequestQueue(this);
        mRequestQueue.add(stringRequest);
    }
    public void eliminarDescargas(){
        // Removes every row of the descarga table. This keeps the table in step with the empty
        // downloads folder that triggered the server request.
        ConexionSQLite conn = new ConexionSQLite(this, "bd_soloteve", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        db.delete("descarga", null, null);
        db.close();
    }
}
