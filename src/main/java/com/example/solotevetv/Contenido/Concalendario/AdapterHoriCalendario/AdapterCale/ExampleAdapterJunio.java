/*
 * Shows each June calendar entry as a card and wires the card's buttons to downloads, the user's
 * list and playback. For each position, onBindViewHolder fills the title and date, colors the card
 * by the watched flag, shows whichever list button matches the item's list flag, and checks for an
 * already downloaded file in the app's private folder. The two list buttons first read the
 * logged-in user code from the local SQLite "seccion" table into the shared usuario field. They
 * then POST it through the app-wide Volley queue that each view holder takes from GlobalClass. On
 * success they flip the item's flag and the visible button, so later binds agree with the server.
 * The play button and the whole card open one of two player screens, chosen by Android version.
 */
package com.example.solotevetv.Contenido.Concalendario.AdapterHoriCalendario.AdapterCale;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.solotevetv.BaseDedatos.ConexionSQLite;
import com.example.solotevetv.Contenido.Concalendario.AdapterHoriCalendario.ItemC.ExampleItemJunio;
import com.example.solotevetv.Descarga.Desdargando;
import com.example.solotevetv.GlobalClass.GlobalClass;
import com.example.solotevetv.R;
import com.example.solotevetv.Reproductor.ReproductorInterno2;
import com.example.solotevetv.Reproductor.ReproductorWeb;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ExampleAdapterJunio extends RecyclerView.Adapter<ExampleAdapterJunio.ExampleViewHolderJun> {

    /**
     * Used for inflation, resources, starting activities and the database helper, so it must be
     * able to start activities.
     */
    private Context mContextJun;
    /**
     * Held by reference: the adapter reads items by position and writes the list flag back into
     * them after a successful server call.
     */
    private ArrayList<ExampleItemJunio> mExampleListJunios;
    public static final String  TAG ="logcat"; //mostrar mensajes de error en el LogCat de Android
    @SuppressWarnings("deprecation")
    String usuario="";
    /**
     * Subfolder of getFilesDir() in which a finished download is looked for on every bind.
     */
    String nombreDirectorioPrivado = "SoloteveDescargas";

    public ExampleAdapterJunio(Context contextJun, ArrayList<ExampleItemJunio> exampleListJun) {
        mContextJun = contextJun;
        mExampleListJunios = exampleListJun;
    }

    @NonNull
    @Override
    public ExampleViewHolderJun onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still applies its layout params.
        View v = LayoutInflater.from(mContextJun).inflate(R.layout.cardview_item_calendario, parent, false);
        return new ExampleViewHolderJun(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ExampleViewHolderJun holder, int position) {
        // The values are captured as finals so the click listeners created below can use them
        // after this method returns.
        final ExampleItemJunio currentItem = mExampleListJunios.get(position);

        final String titulo = currentItem.getNombreJun();
        final String dia = currentItem.getDiaJun();
        final String dia2 = currentItem.getDia2Jun();
        final String mess=currentItem.getMesJun();
        final String amio=currentItem.getAnioJun();

        final String visto = currentItem.getVistoJun();

        final String lista = currentItem.getListaSNJun();
        final String rutaLista = currentItem.getListaJun();
        final String codigo=currentItem.getCodigJun();

        final String streamer = currentItem.getRutavideoJun();
        final String puntowowza = currentItem.getVideoJun();
        final String descarga = currentItem.getDescargaJun();
        final String rutavod = currentItem.getRutavodJun();

        //INFORMACION DEL VIDEO DESCARGADO

        File archivo =new File(crearDirectorioPrivado(mContextJun, nombreDirectorioPrivado)+"/"+titulo+" "+dia+" JUNIO"+".mp4");

        // The title joins name and day, and the date line joins weekday, day, month and year, each
        // separated by a single space.
        holder.sepTitulo.setText(titulo+" "+dia);
        holder.sepFecha.setText(dia2+" "+dia+" "+mess+" "+amio);

        // setCompoundDrawablesRelativeWithIntrinsicBounds puts the label icon on the start side of
        // the ico text. Below KitKat the text shows no icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Drawable drawable = AppCompatResources.getDrawable(mContextJun, R.drawable.ic_label_black_24dp);
            holder.ico.setCompoundDrawablesRelativeWithIntrinsicBounds( drawable, null, null, null);
        }

        // Icons are set on every bind. Visibility and background colors only change on the S/N
        // branches below.
        holder.Play.setImageResource(R.drawable.ic_play);
        holder.listaNoC.setImageResource(R.drawable.ic_playlist_add);
        holder.listaSiC.setImageResource(R.drawable.ic_playlist_add_check);
        holder.btn_visto.setImageResource(R.drawable.ic_visto);



        // Only the exact values "S" and "N" are handled. Any other value leaves the colors and
        // visibility from the holder's previous item, and a null flag throws.
        if (visto.equals("S")) {
            holder.fondo.setBackgroundColor(mContextJun.getResources().getColor(R.color.colorVisto));
            holder.listaSiC.setBackgroundColor(mContextJun.getResources().getColor(R.color.colorVisto));
            holder.listaNoC.setBackgroundColor(mContextJun.getResources().getColor(R.color.colorVisto));
            holder.Play.setBackgroundColor(mContextJun.getResources().getColor(R.color.colorVisto));
            holder.btn_visto.setBackgroundColor(mContextJun.getResources().getColor(R.color.colorVisto));
            holder.btn_visto.setVisibility(View.VISIBLE);
        }
        if (visto.equals("N")) {
            holder.fondo.setBackgroundColor(mContextJun.getResources().getColor(R.color.colorWhite));
            holder.listaNoC.setBackgroundColor(mContextJun.getResources().getColor(R.color.colorWhite));
            holder.listaSiC.setBackgroundColor(mContextJun.getResources().getColor(R.color.colorWhite));
            holder.Play.setBackgroundColor(mContextJun.getResources().getColor(R.color.colorWhite));
            holder.btn_visto.setBackgroundColor(mContextJun.getResources().getColor(R.color.colorWhite));
            holder.btn_visto.setVisibility(View.GONE);
        }
        // The list flag picks which one of the two list buttons is visible. As with the watched
        // flag, other values change nothing.
        if (lista.equals("S")) {
            holder.listaSiC.setVisibility(View.VISIBLE);
            holder.listaNoC.setVisibility(View.GONE);
        }
        if(lista.equals("N")){
            holder.listaNoC.setVisibility(View.VISIBLE);
            holder.listaSiC.setVisibility(View.GONE);
        }
        // The file name is the same text sent as "nombre" to the download screen, plus ".mp4". For
        // example, titulo "Noticias" and dia "5" give "Noticias 5 JUNIO.mp4". If it exists, the
        // second download icon replaces the first.
        if (archivo.exists()) {
            holder.descarga.setVisibility(View.GONE);
            holder.descarga2.setVisibility(View.VISIBLE);
        } else {
            holder.descarga.setVisibility(View.VISIBLE);
            holder.descarga2.setVisibility(View.GONE);
        }
        // The download URL goes out under both "ruta" and "ruta2", and the name is built as in the
        // file check above.
        holder.descarga.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContextJun, Desdargando.class);
                intent.putExtra("ruta", descarga);
                intent.putExtra("ruta2", descarga);
                intent.putExtra("nombre", titulo + " " + dia + " JUNIO");
                mContextJun.startActivity(intent);
            }
        });

        //*************************  AGREGAR A LISTA  *************************
        //LINEA AGREGAR A LISTA

        holder.listaSiC.setOnClickListener(new View.OnClickListener() {
            // This button is shown while the item is in the user's list. Clicking it asks the
            // server to remove the item.
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {

                //OBTENEMOS EL NOMBRE DEL USUARIO CONECTADO
                ConexionSQLite cone =new ConexionSQLite(mContextJun,"bd_soloteve",null,1);
                // The user code is column 0 (codusuario) of the row with id 1.
                SQLiteDatabase db =cone.getReadableDatabase();
                Cursor cursor=null;
                // Any failure is swallowed and usuario keeps its earlier value. This includes an
                // empty table, where moveToFirst returns false and getString throws.
                try {
                    String[] parametro={"1"};
                    String[] campos={"codusuario","password","fecha","nomusuario","smarpit","codigo","estado"};
                    cursor=db.query("seccion",campos,"id=?",parametro,null,null,null);
                    cursor.moveToFirst();  //CONSULTA LAS DATOS GURADADOS
                    usuario=cursor.getString(0);
                    cursor.close();
                }catch(Exception e){

                }
                db.close();
                //FINAL DE CONSULTA DEL NOMBRE DEL USUARIO CONECTADO

                String URL = "https://streaming.example/apk/principal/listacalendario1.php";
                // The response body is not inspected; any successful HTTP response counts as a
                // removal.
                final StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Swapping the buttons and setting the flag to "N" keeps this card and any
                        // later rebind of it consistent.
                        holder.listaSiC.setVisibility(View.GONE);
                        holder.listaNoC.setVisibility(View.VISIBLE);
                        currentItem.setListaSNJun("N");
                        Toast.makeText(mContextJun,titulo+" "+dia+" Eliminado de mi Listas", Toast.LENGTH_SHORT).show();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and server errors only show the VolleyError text. The button and
                        // flag stay unchanged.
                        Toast.makeText(mContextJun,error.toString(),Toast.LENGTH_SHORT).show();
                    }
                }){
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> parametros=new HashMap<String, String>();
                        parametros.put("ruta",rutaLista);
                        parametros.put("programa",codigo);
                        parametros.put("user",usuario);
                        return parametros;
                    }
                };
                // The queue is the application-wide one, so the request outlives this holder being
                // recycled.
                holder.mRequestQueue.add(stringRequest);

            }
        });

        // This button is shown while the item is not in the list. It mirrors the removal above
        // against the add endpoint, with the same user lookup and parameters.
        holder.listaNoC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //OBTENEMOS EL NOMBRE DEL USUARIO CONECTADO
                ConexionSQLite cone =new ConexionSQLite(mContextJun,"bd_soloteve",null,1);
                SQLiteDatabase db =cone.getReadableDatabase();
                Cursor cursor=null;
                try {
                    String[] parametro={"1"};
                    String[] campos={"codusuario","password","fecha","nomusuario","smarpit","codigo","estado"};
                    cursor=db.query("seccion",campos,"id=?",parametro,null,null,null);
                    cursor.moveToFirst();  //CONSULTA LAS DATOS GURADADOS
                    usuario=cursor.getString(0);
                    cursor.close();
                }catch(Exception e){

                }
                db.close();
                //FINAL DE CONSULTA DEL NOMBRE DEL USUARIO CONECTADO

                String URL = "https://streaming.example/apk/principal/listacalendario.php";
                final StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Success flips to the "S" state, the reverse of the removal handler.
                        holder.listaNoC.setVisibility(View.GONE);
                        holder.listaSiC.setVisibility(View.VISIBLE);
                        currentItem.setListaSNJun("S");
                        Toast.makeText(mContextJun,titulo+" "+dia+" Agregado a mis Listas", Toast.LENGTH_SHORT).show();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(mContextJun,error.toString(),Toast.LENGTH_SHORT).show();
                    }
                }){
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> parametros=new HashMap<String, String>();
                        parametros.put("ruta",rutaLista);
                        parametros.put("programa",codigo);
                        parametros.put("user",usuario);
                        return parametros;
                    }
                };
                // A quick double tap queues two requests, because the buttons only swap once a
                // response arrives.
                holder.mRequestQueue.add(stringRequest);
            }
        });



        //*************************  REPRODUCIR
        holder.Play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The test is strictly greater than M (API 23). API 24 and above opens
                // ReproductorInterno2, while API 23 and below opens ReproductorWeb. Both receive
                // the same four extras.
                if(Build.VERSION.SDK_INT>Build.VERSION_CODES.M) {


                    Intent intent2=new Intent(mContextJun, ReproductorInterno2.class);
                    intent2.putExtra("ruta", rutavod);
                    intent2.putExtra("nombre",titulo+" "+dia);
                    intent2.putExtra("streamer",streamer);
                    intent2.putExtra("puntowowza",puntowowza);
                    mContextJun.startActivity(intent2);

                }else{
                    Intent intent2=new Intent(mContextJun, ReproductorWeb.class);
                    intent2.putExtra("ruta", rutavod);
                    intent2.putExtra("nombre",titulo+" "+dia);
                    intent2.putExtra("streamer",streamer);
                    intent2.putExtra("puntowowza",puntowowza);
                    mContextJun.startActivity(intent2);

                }
            }
        });

        //*************************  REPRODUCIR
        holder.cardCalendarioo.setOnClickListener(new View.OnClickListener() {
            // Tapping anywhere on the card behaves exactly like the play button.
            @Override
            public void onClick(View v) {

                if(Build.VERSION.SDK_INT>Build.VERSION_CODES.M) {


                    Intent intent2=new Intent(mContextJun, ReproductorInterno2.class);
                    intent2.putExtra("ruta", rutavod);
                    intent2.putExtra("nombre",titulo+" "+dia);
                    intent2.putExtra("streamer",streamer);
                    intent2.putExtra("puntowowza",puntowowza);
                    mContextJun.startActivity(intent2);

                }else{
                    Intent intent2=new Intent(mContextJun, ReproductorWeb.class);
                    intent2.putExtra("ruta", rutavod);
                    intent2.putExtra("nombre",titulo+" "+dia);
                    intent2.putExtra("streamer",streamer);
                    intent2.putExtra("puntowowza",puntowowza);
                    mContextJun.startActivity(intent2);

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The size is read from the shared list, so items added to it only appear after the
        // adapter is notified.
        return mExampleListJunios.size();
    }  //TAMAÑO DE LA LISTA DE ITEMS

    /**
     * This is an inner (non-static) class so its constructor can reach the adapter's context to
     * fetch the request queue.
     */
    public class ExampleViewHolderJun extends RecyclerView.ViewHolder {

        public TextView sepTitulo,sepFecha,ico,mensaje;
        public ImageButton btn_visto,Play,descarga,descarga2,listaSiC,listaNoC;
        public LinearLayout fondo;
        /**
         * The field is private but still reachable from the enclosing adapter, which adds requests
         * to it in the list click handlers.
         */
        private RequestQueue mRequestQueue;
        private CardView cardCalendarioo;

        public ExampleViewHolderJun(@NonNull View itemView) {
            super(itemView);

            // The layout must contain every one of these ids; a missing one leaves its field null
            // and binding would then throw.
            ico = itemView.findViewById(R.id.textView11);
            sepTitulo = itemView.findViewById(R.id.txt_titulooooCa);
            sepFecha = itemView.findViewById(R.id.txt_fecha);
            mensaje = itemView.findViewById(R.id.txt_mensaje);

            btn_visto = itemView.findViewById(R.id.btn_vistoCaa);
            descarga = itemView.findViewById(R.id.descarga);
            descarga2 = itemView.findViewById(R.id.descarga2);
            Play = itemView.findViewById(R.id.btn_playCaa);
            listaSiC = itemView.findViewById(R.id.btn_listaSiCaa);
            listaNoC = itemView.findViewById(R.id.btn_listaNoCaa);
            fondo=itemView.findViewById(R.id.liniarCa);

            // The application object must be a GlobalClass, otherwise this cast throws when the
            // first holder is created.
            mRequestQueue = ((GlobalClass) mContextJun.getApplicationContext()).getRequestQueue();

            cardCalendarioo = itemView.findViewById(R.id.cardCalendario);


        }
    }
    /**
     * This is called on every bind and returns the File for the folder whether or not it exists.
     * mkdirs returns false both when the folder already exists and when it can't be made, so the
     * error line is logged in either case.
     */
    public File crearDirectorioPrivado(Context context, String nombreDirectorio){
        File file =new File(mContextJun.getFilesDir(),nombreDirectorio);
        if(!file.mkdirs()){
            Log.e("logcat", "Error: No se creo el directorio privado");
        }
        return file;
    }
}
