/*
 * Shows one video to download, reads the signed-in user from the local SQLite table "seccion",
 * asks the server for the file's size and the user's download quota, and on confirmation streams
 * the file into a private folder under the app's files directory. onCreate decodes the intent
 * extras, calls usuario() to fill the user fields, builds the download URL, and calls comprobar(),
 * whose response fills the size and quota fields and enables the download button. descargar()
 * checks the quota and starts MyTask, which copies the stream and reports progress. When MyTask
 * ends, comprobardescarga() records a finished file locally through insertar() and reports it to
 * the server through insetarbd(). The back arrow, the back key and onDestroy each post Ruta2 to
 * eliminarruta().
 */
package com.example.solotevetv.Descarga;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.app.ActivityCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.solotevetv.BaseDedatos.ConexionSQLite;
import com.example.solotevetv.Descarga.Listadescarga.ListaDescartgados;
import com.example.solotevetv.GlobalClass.GlobalClass;
import com.example.solotevetv.IPAddress.IpMovil;
import com.example.solotevetv.IPAddress.IpWifi;
import com.example.solotevetv.Login.Login;
import com.example.solotevetv.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class  Desdargando extends AppCompatActivity {
    /**
     * Request code passed with the WAKE_LOCK permission request in solicitarPermisos.
     */
    private final int REQUEST_CODE_ASK_PERMISSION = 111;
    protected PowerManager.WakeLock wakelock;
    /**
     * progressDialog shows the percentage while MyTask copies bytes; pd is the "Preparando
     * descarga" dialog that MyTask dismisses once the first chunk arrives.
     */
    ProgressDialog progressDialog, pd;
    Button btnDescargar, btnDescargar2, btnDescargar3;
    /**
     * Assigned by MyTask on its background thread and read by the Cancel button of progressDialog
     * to stop the transfer.
     */
    HttpURLConnection connection = null;
    private RequestQueue mRequestQueue;
    /**
     * myHTTPUrl is the ruta.php address that both MyTask and the DownloadManager button fetch;
     * Ruta holds the raw Base64 "ruta" extra and Ruta2 the "ruta2" extra.
     */
    String myHTTPUrl = "", Ruta = "", Ruta2 = "";
    /**
     * Built from the decoded streamer path with "/mnt/" removed, so "/mnt/a/b.mp4" becomes
     * ".../download/a/b.mp4".
     */
    String myHTTPUrl2 = "";
    public static final String TAG = "logcat";
    /**
     * Folder under getFilesDir() that holds downloads; crearDirectorioPrivado, comprobardescarga,
     * eliminarlista and MyTask all resolve paths against it, so renaming it hides files saved
     * under the old name from these methods.
     */
    String nombreDirectorioPrivado = "SoloteveDescargas";
    /**
     * peso2 is the size text shown on the button and also carries the marker "Error URL"; peso3 is
     * parsed as a float in megabytes; cantidad and descargados are parsed as ints for the quota;
     * usu and pass hold Base64 forms of the user code and password.
     */
    String Nombre,IPaddress,pesodescarga = "",peso2="",peso3="",NombreArchivo="",NombreArchivo2="",nombreusuario = "",codigousuario="",smartipsuario="",fechaa="",codigosession="",codigo,codigo2,cantidad="",descargados="",streamer,usu = "",pass = "";
    TextView Titulo;
    TextView Titulo2;
    ImageView Img;
    ImageButton atras;
    GlobalClass globalClass;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_desdargando);
        getSupportActionBar().hide();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        Intent intent = getIntent();
        // The launching intent must carry extras; "ruta" is Base64 text that is decoded into
        // streamer below, while the undecoded Ruta is what peso.php receives.
        Ruta = intent.getExtras().getString("ruta");
        Ruta2 = intent.getExtras().getString("ruta2");
        Nombre = intent.getExtras().getString("nombre");
        try {
            byte[] by = Ruta.getBytes("UTF-8");
            byte[] decoded = Base64.decode(by, Base64.DEFAULT);
            streamer = new String(decoded, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Must run before the URLs are built, because myHTTPUrl embeds usu and the peso.php
        // request embeds codigousuario.
        usuario();
        myHTTPUrl2 = "http://media-host.example/download/"+streamer.replace("/mnt/","");
        // usu is URI-encoded because Base64.DEFAULT output can contain '+', '/', '=' and ends with
        // a line break, none of which can go raw into a query string.
        myHTTPUrl = "http://media-host.example/apk/descarga/ruta.php?ruta="+Ruta2+"&uuu="+Uri.encode(usu);

        Titulo = findViewById(R.id.txtTituloDescarga);
        Titulo2 = findViewById(R.id.txtTitulo);
        btnDescargar = findViewById(R.id.btnDescagar);
        btnDescargar2 = findViewById(R.id.descarga2);
        btnDescargar3 = findViewById(R.id.btnMisdescargas);
        atras = findViewById(R.id.imageButtonatras);
        Img = findViewById(R.id.imgDescargando);
        mRequestQueue  = Volley.newRequestQueue(this);
        // The left-hand drawables and the back icon are set only on API 19 and above.
        if (Build.VERSION.SDK_INT >= 19) {
            Drawable imageRes = AppCompatResources.getDrawable(getApplicationContext(), R.drawable.ic_cloud_download_black_24dp);
            btnDescargar.setCompoundDrawablesRelativeWithIntrinsicBounds(imageRes,null, null, null);
            btnDescargar3.setCompoundDrawablesRelativeWithIntrinsicBounds(imageRes,null, null, null);
            atras.setImageResource(R.drawable.ic_keyboard_backspace_black_24dp);
        }



        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Descargando.....");
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Cancel closes the connection MyTask opened and deletes whatever part of NombreArchivo
        // has been written in the private folder.
        progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "Cancelar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                connection.disconnect();
                eliminarlista();
            }
        });

        btnDescargar3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Desdargando.this,ListaDescartgados.class);
                startActivity(intent);
                overridePendingTransition(R.anim.desplasarderecha,R.anim.desplasarderecharegreso);
            }
        });
        // Stays disabled until comprobar's response fills peso2 and peso3; the click handler
        // parses peso3, which is still an empty string before that.
        btnDescargar.setEnabled(false);
        btnDescargar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Free bytes are block size times available blocks, then divided by 1048576 to get
                // MiB: 500000 blocks of 4096 bytes are 2048000000 bytes, about 1953.1, which is
                // then compared with peso3.
                StatFs stat = new StatFs(getApplicationContext().getFilesDir().getAbsolutePath());
                long availableSpace = (long) stat.getBlockSize() * stat.getAvailableBlocks();
                float total = availableSpace / 1048576f;

                // descargar runs only when free space exceeds peso3, peso2 is not "Error URL", and
                // Login.checkPermission returns true.
                if (total > Float.parseFloat(peso3)) {
                    if (peso2.equals("Error URL")) {
                        alertdialo("Tenemos Problemas para Encontrar el Archivo " + Nombre);
                    } else if (Login.checkPermission(Desdargando.this)) {
                        descargar();
                    }
                } else {
                    alertdialo("No cuenta con suficiente espacio para descargar");
                }
            }
        });

        solicitarPermisos();
        // Ruta is sent here still Base64-encoded and not URI-encoded; the user code is encoded
        // with Uri.encode.
        comprobar("http://media-host.example/apk/descarga/peso.php?ruta=" + Ruta + "&usuario="+Uri.encode(codigousuario));
        globalClass = (GlobalClass) getApplicationContext();
        Titulo2.setText(globalClass.getNombreDescarga());
        Titulo.setText(Nombre);
        Glide.with(getApplicationContext())
                .load(globalClass.getImgDescarga())
                .placeholder(R.drawable.logoerrro)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(0.5f)
                .into(Img);

        atras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.desplasarizquierada,R.anim.desplasarizquierdaregreso);
                // onDestroy also calls eliminarruta, so leaving through this button posts the
                // request twice.
                eliminarruta();
            }
        });
        btnDescargar2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the same ruta.php URL to the system DownloadManager, saving into the
                // public Downloads folder under a name guessed from the URL; this path skips the
                // space and quota checks and the local "descarga" table.
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(myHTTPUrl));
                request.setTitle("File dowloaded....");
                request.setDescription("File is being downloaded.........");
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                String nameOfFile = URLUtil.guessFileName(myHTTPUrl, null, MimeTypeMap.getFileExtensionFromUrl(myHTTPUrl));
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, nameOfFile);
                DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                manager.enqueue(request);
            }
        });

    }

    /**
     * The Context argument is not used; getFilesDir() of this activity is the base. mkdirs returns
     * false when the folder already exists, so the error is logged on every call after the first.
     */
    public File crearDirectorioPrivado(Context c, String nombreDirectorio) {
        // Crea un objeto File que apunta al directorio
        // solicitado. Como el constructor también solicita
        // un directorio base, usa el directorio de archivos
        // del paquete de la app (proporcionado por el
        // método getFilesDir()).
        File directorio = new File(getFilesDir(), nombreDirectorio);
        if (!directorio.mkdirs()) {
            Log.e(TAG, "Error: No se creo el directorio privado");
        }

        return directorio;
    }

    /**
     * Runs after MyTask ends; success is judged only by whether a file exists at the folder path
     * plus NombreArchivo.
     */
    public void comprobardescarga() {
        // Comprueba si un archivo existe en un directorio
                // privado
                        File archivo = new File(crearDirectorioPrivado(this, nombreDirectorioPrivado) + "/" + NombreArchivo);

            if(archivo.isFile()){
                // Hace algo si el archivo existe
                btnDescargar.setVisibility(View.GONE);
                btnDescargar3.setVisibility(View.VISIBLE);
                // insertar writes the local row and then starts the server report in insetarbd.
                insertar();
            } else {
                // Hace algo cuando el archivo no existe
                btnDescargar.setVisibility(View.VISIBLE);
                btnDescargar3.setVisibility(View.INVISIBLE);
                Toast.makeText(getApplicationContext(), Nombre+" no se descargo", Toast.LENGTH_LONG).show();
            }

    }

    /**
     * Each element of "listar" overwrites the same fields, so the last element wins. On a network
     * or JSON error the trace is only printed and the download button stays disabled.
     */
    public void comprobar(String URL) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, URL, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray jsonArray = response.getJSONArray("listar");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                pesodescarga = jsonObject.getString("pesodescarga");
                                peso2 = jsonObject.getString("peso2");
                                peso3  = jsonObject.getString("peso3");
                                cantidad = jsonObject.getString("cantidad");
                                descargados = jsonObject.getString("descargados");

                            }
                            // With peso2 "350 MB" the label becomes "Descargar  350 MB" with two
                            // spaces.
                            btnDescargar.setEnabled(true);
                            btnDescargar.setText("Descargar  "+peso2);
                            comprobar2();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
        mRequestQueue.add(request);
    }

    /**
     * Repeats the click handler's space check as soon as sizes arrive, so the warning shows before
     * the user presses download; it never starts a download.
     */
    public void comprobar2(){

        StatFs stat = new StatFs(getApplicationContext().getFilesDir().getAbsolutePath());
        long availableSpace = (long) stat.getBlockSize() * stat.getAvailableBlocks();
        float total = availableSpace / 1048576f;

        if (total>Float.parseFloat(peso3)){
            if (peso2.equals("Error URL")){
                alertdialo("Tenemos Problemas para Encontrar el Archivo "+Nombre);
            }
        }else {
            alertdialo("No cuenta con suficiente espacio para descargar");
        }
    }

    /**
     * Reads row id 1 of "seccion"; getString indexes follow the campos order, so 0 is codusuario,
     * 1 password, 2 fecha, 3 nomusuario, 4 smarpit and 5 codigo. Any exception, such as an empty
     * table, is swallowed and leaves the fields at "".
     */
    public void usuario(){
        ConexionSQLite cone = new ConexionSQLite(getApplicationContext(), "bd_soloteve", null, 1 );
        SQLiteDatabase db = cone.getReadableDatabase();
        try {
            String[] parametro = {"1"};
            String[] campos = {"codusuario","password","fecha","nomusuario","smarpit","codigo","estado"};
            Cursor cursor = db.query("seccion",campos, "id=?", parametro,null,null,null);
            cursor.moveToFirst();

            nombreusuario = cursor.getString(3);
            codigousuario = cursor.getString(0);
            smartipsuario = cursor.getString(4);
            fechaa = cursor.getString(2);
            codigosession = cursor.getString(5);

            byte[] by = cursor.getString(0).getBytes("UTF-8");
            byte[] encoded4 = Base64.encode(by, Base64.DEFAULT);
            usu = new String(encoded4, "UTF-8");
            byte[] by6 = cursor.getString(1).getBytes("UTF-8");
            byte[] encoded5 = Base64.encode(by6, Base64.DEFAULT);
            pass = new String(encoded5, "UTF-8");
        } catch (Exception e) {

        }
    }

    /**
     * Inflates the custom alert layout with the message at size 20; its Aceptar button only
     * dismisses the dialog.
     */
    private void alertdialo(String mensaje){
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.alertdialog_login, null);
        final Button dialogButton = dialogView.findViewById(R.id.btn_aceptar);
        TextView lblMensaje = dialogView.findViewById(R.id.lbl_mensajes);
        lblMensaje.setTextSize(20);
        lblMensaje.setText(mensaje);
        dialogBuilder.setView(dialogView);
        final AlertDialog alertdialog = dialogBuilder.create();
        alertdialog.show();

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertdialog.dismiss();
            }
        });


    }

    /**
     * Stores the finished download in the local "descarga" table, then reports it to the server
     * before the database is closed; the server request runs asynchronously.
     */
    private void insertar(){
        ConexionSQLite conn = new ConexionSQLite(this,"bd_soloteve",null,1);
        SQLiteDatabase db = conn.getWritableDatabase();
        // Math.random() * 10 lies in [0, 10), the cast gives 0 to 9, and adding 1 gives 1 to 10;
        // the next two lines give 1 to 5 and 1 to 15.
        Integer numero = (int) (Math.random() * 10 ) + 1;
        Integer numero2 = (int) (Math.random() * 5 ) + 1;
        Integer numero3 = (int) (Math.random() * 15 ) + 1;
        String id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        TelephonyManager tManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        String uid = tManager.getDeviceId();

        String codigo1 = numero2+NombreArchivo+numero+numero2+id+Nombre+numero3;


        codigo2 = numero2+id+numero+numero;
        // codigo joins ANDROID_ID and the telephony device ID with "-"; it becomes the row's
        // iddescarga and the "codigo" field sent by insetarbd.
        codigo = id+"-"+tManager.getDeviceId();
        ContentValues valores = new ContentValues();
        valores.put("iddescarga", codigo);
        valores.put("rutaarchivo", "ruta");
        valores.put("nombrearchivo", NombreArchivo);
        valores.put("pesoarchivo", peso2);
        valores.put("pesoarchivo2", peso3);
        valores.put("imgdescarga", globalClass.getImgDescarga());
        // "iddescarga" is passed as SQLite's nullColumnHack; "rutaarchivo" always stores the
        // literal text "ruta".
        db.insert("descarga", "iddescarga", valores);
        insetarbd();
        db.close();
    }


    /**
     * Starts only when the quota exceeds the count already used: cantidad 5 with descargados 3
     * starts, 5 with 5 shows the limit message. Both values must parse as ints.
     */
    private void descargar() {
        if (Integer.parseInt(cantidad)>Integer.parseInt(descargados)){
            progressDialog.show();
            pd = new ProgressDialog(this);
            pd.setTitle(Nombre);
            pd.setMessage("Preparando descarga....");
            pd.setIndeterminate(false);
            pd.setCancelable(false);
            pd.show();


            // On API 11 and above the task runs on the shared thread pool instead of the serial
            // default executor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                new MyTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                new MyTask().execute();
            }
        }else {
            alertdialo("Limite de descargas: "+cantidad);
        }


    }


    /**
     * Downloads myHTTPUrl into the private folder as Nombre plus ".mp4", updating progressDialog
     * as chunks arrive.
     */
    public class MyTask extends AsyncTask<Void,Void,Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {

                URL myurl = new URL(myHTTPUrl);
                connection = (HttpURLConnection) myurl.openConnection();
                connection.setDoOutput(true);
                connection.setRequestMethod("GET");
                connection.connect();
                // file_length is the response's Content-Length, used below as the denominator of
                // the percentage.
                int file_length = connection.getContentLength();
                File rootDirectory = new File(getFilesDir(), nombreDirectorioPrivado);
                if (!rootDirectory.exists()) {
                    rootDirectory.mkdir();
                }

                // Both names are set here, on the background thread, and read later by
                // comprobardescarga, eliminarlista, insertar and insetarbd.
                NombreArchivo2 = Nombre + ".mp4";
                NombreArchivo = Nombre + ".mp4";
                File file = new File(crearDirectorioPrivado(getApplicationContext(), nombreDirectorioPrivado), Nombre + ".mp4");

                file.createNewFile();
                InputStream inbutstream = connection.getInputStream();


                // FileOutputStream truncates an existing file, so downloading the same title again
                // overwrites the earlier copy.
                FileOutputStream outputStream = new FileOutputStream(file);
                byte[] buffer = new byte[1024];

                int len1 = 0;
                float total = 0;
                // Reads 1024-byte chunks until read returns -1; 524288 bytes read of a
                // 2097152-byte file gives 524288 / 2097152 * 100 = 25 percent.
                while ((len1 = inbutstream.read(buffer)) > 0) {
                    pd.dismiss();
                    total += len1;
                    outputStream.write(buffer, 0, len1);
                    progressDialog.setProgress((int) (total / file_length * 100));
                }

                outputStream.flush();

                outputStream.close();


                // The scan broadcast carries the remote URL as its data, not the local file's
                // path.
                Intent mediaScanIntent = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.parse(myHTTPUrl);

                mediaScanIntent.setData(contentUri);
                sendBroadcast(mediaScanIntent);

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                eliminarlista();
            }


            return null;

        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.hide();
            pd.dismiss();
            comprobardescarga();


        }
    }

    /**
     * Joins the lines with "\n" and no trailing break, so "a\nb\n" becomes "a\nb" and an empty
     * stream gives ""; the reader, and with it the stream, is closed.
     */
    public static String convertStreamToString(InputStream is) throws IOException {

        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        Boolean firstLine = true;
        while ((line = reader.readLine()) != null) {
            if(firstLine){
                sb.append(line);
                firstLine = false;
            } else {
                sb.append("\n").append(line);
            }
        }
        reader.close();
        return sb.toString();
    }

    private void insetarbd() {
        boolean isWIfi = false;
        boolean isMobail = false;

        // Scans every network; mobile is checked after Wi-Fi, so when both are connected the
        // mobile address overwrites the Wi-Fi one. With neither connected IPaddress keeps its
        // earlier value, null on first use.
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] info = connManager.getAllNetworkInfo();
        for (NetworkInfo netInfo : info) {
            if (netInfo.getTypeName().equalsIgnoreCase("WIFI")) {
                if (netInfo.isConnected()) {
                    isWIfi = true;
                }
            }
            if (netInfo.getTypeName().equalsIgnoreCase("MOBILE"))
                if (netInfo.isConnected()) {
                    isMobail = true;
                }
        }

        if (isWIfi) {
            IpWifi ipWifi = new IpWifi(this);
            IPaddress = ipWifi.GetDeviceipWiFiData();
        }

        if (isMobail) {
            IpMovil ipMovil = new IpMovil(this);
            IPaddress = ipMovil.getIPAddress();
        }


        String version = Build.VERSION.RELEASE;
        String URL = "http://media-host.example/apk/descarga/insertar.php";



        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Toast.makeText(getApplicationContext(), "Descarga Completa", Toast.LENGTH_LONG).show();


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                Toast.makeText(getApplicationContext(), volleyError.toString(), Toast.LENGTH_SHORT).show();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Creating parvalues
                Map<String, String> parametros = new HashMap<>();

                //Adding parvalues

                parametros.put("user", codigousuario);
                parametros.put("codigo", codigo);
                parametros.put("ip", IPaddress);
                parametros.put("modelo", obtenerNombreDeDispositivo());
                parametros.put("android", version);
                parametros.put("video", NombreArchivo);
                parametros.put("video2", NombreArchivo2);
                //returning parvalues
                return parametros;
            }


        };

        // Replaces the activity's own queue with the application's shared queue, so later requests
        // from this activity go there too.
        mRequestQueue = ((GlobalClass) getApplicationContext()).getRequestQueue();
        mRequestQueue.add(stringRequest);
    }

    /**
     * With MANUFACTURER "acme" and MODEL "X1" the result is "Acme X1"; when the model already
     * starts with the manufacturer, case-sensitively, only the model is returned, with its first
     * letter capitalized.
     */
    public String obtenerNombreDeDispositivo(){
        String fabricante = android.os.Build.MANUFACTURER;
        String modelo = Build.MODEL;
        if (modelo.startsWith(fabricante)) {
            return primeraLetraMayuscula(modelo);
        } else {
            return primeraLetraMayuscula(fabricante) + " " + modelo;
        }
    }

    /**
     * Null or empty input returns ""; otherwise only the first character is upper-cased and the
     * rest is kept unchanged.
     */
    private String primeraLetraMayuscula(String cadena) {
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

    /**
     * Asks for WAKE_LOCK only on API 23 and above and only when it is not granted yet.
     */
    private void solicitarPermisos(){
        int hasWakeLockPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WAKE_LOCK);
        if (hasWakeLockPermission != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.WAKE_LOCK},
                        REQUEST_CODE_ASK_PERMISSION);
            }
        }
    }

    /**
     * Deletes Nombre plus ".mp4" from the private folder once MyTask has set NombreArchivo;
     * delete's false result for a missing file is ignored.
     */
    private void eliminarlista(){
        final File archivo = new File(crearDirectorioPrivado(getApplicationContext(), nombreDirectorioPrivado)+ "/" + NombreArchivo);
        //Si el archivo existe lo borra de lo contrario no hace nada
        archivo.delete();

    }

    /**
     * Posts the user code, codigo and Nombre plus ".mp4" to eliminar.php, and shows "Descarga
     * Cancelada" when a response arrives; errors are ignored.
     */
    private void elimnar(){

        String URL = "http://media-host.example/apk/descarga/eliminar.php";



        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Toast.makeText(getApplicationContext(), "Descarga Cancelada", Toast.LENGTH_LONG).show();


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Creating parvalues
                Map<String, String> parametros = new HashMap<>();

                //Adding parvalues

                parametros.put("user", codigousuario);
                parametros.put("codigo", codigo);
                parametros.put("nombrev", Nombre + ".mp4");
                //returning parvalues
                return parametros;
            }


        };

        mRequestQueue = ((GlobalClass) getApplicationContext()).getRequestQueue();
        mRequestQueue.add(stringRequest);

    }

    /**
     * Posts Ruta2 to eliminarruta.php; success and error callbacks are both empty, so failures go
     * unnoticed.
     */
    private void eliminarruta() {

        String URL = "http://media-host.example/apk/descarga/eliminarruta.php";



        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Creating parvalues
                Map<String, String> parametros = new HashMap<>();

                //Adding parvalues

                parametros.put("ruta",Ruta2);

                //returning parvalues
                return parametros;
            }


        };

        mRequestQueue = ((GlobalClass) getApplicationContext()).getRequestQueue();
        mRequestQueue.add(stringRequest);


    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.desplasarizquierada,R.anim.desplasarizquierdaregreso);
        eliminarruta();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        eliminarruta();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle icicle) {
        super.onSaveInstanceState(icicle);
    }
}
