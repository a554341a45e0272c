/*
 * Retrieves the calendar entries for month 10 from a remote JSON endpoint and displays them in a
 * vertical RecyclerView. When the view is created, usu reads the user code from the local SQLite
 * table. After that, consulta issues an asynchronous Volley GET with the calendar code and year
 * from the application object, the month and the user code. The success listener converts every
 * "calendario" element into an item, attaches a fresh adapter, and shows or hides the message text
 * and the loading view.
 */
package com.example.solotevetv.Contenido.Concalendario.FragmentCalendario;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.example.solotevetv.BaseDedatos.ConexionSQLite;
import com.example.solotevetv.Contenido.Concalendario.AdapterHoriCalendario.AdapterCale.ExampleAdapterOctubre;
import com.example.solotevetv.Contenido.Concalendario.AdapterHoriCalendario.ItemC.ExampleItemOctubre;
import com.example.solotevetv.GlobalClass.GlobalClass;
import com.example.solotevetv.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class Octubre extends Fragment {
    /**
     * Supplies the usuu parameter; it is left empty if usu reads no row.
     */
    String usuario="";
    GlobalClass globalClass;
    TextView mensaje;
    private RequestQueue mRequestQueueCC;
    private ArrayList<ExampleItemOctubre> mExampleListOctubres;
    private RecyclerView mRecyclerViewCC;
    private ExampleAdapterOctubre mExampleAdapterOctubre;
    GifImageView caragdob4;



    /**
     * The framework requires this public empty constructor to re-create the fragment.
     */
    public Octubre() {

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_calendario, null);
        mRecyclerViewCC = v.findViewById(R.id.ReciclerCalendario);
        mRecyclerViewCC.setHasFixedSize(true);
        mRecyclerViewCC.setLayoutManager(new LinearLayoutManager(getContext()));

        mRequestQueueCC = Volley.newRequestQueue(getContext());
        mExampleListOctubres = new ArrayList<>();
        // Fails with ClassCastException unless the application object is a GlobalClass.
        globalClass = (GlobalClass) getActivity().getApplicationContext();
        mensaje =v.findViewById(R.id.txt_mensaje);

        caragdob4=v.findViewById(R.id.loandig8);



        // usu has to run before consulta, which takes usuario by value; in the other order the
        // request would carry an empty user code.
        usu();
        // 10 is the month number for this fragment; the code and the year come from the
        // application object.
        consulta(globalClass.getCodigoCaledario(),globalClass.getFecha(),10,usuario);

        return v;
    }





    /**
     * Queues the request and returns immediately; Volley later calls one of the listeners on the
     * main thread, and that listener fills the list and updates the views.
     */
    public void consulta(String Codigo1,String Fecha1,int Mes1,String usuario){
            mExampleListOctubres.clear();

        // Values go into the query string exactly as given; month 10 is sent as mes=10.
        String url = "http://calendar-host.example/apk/principal/calendario.php?codigo=" + Codigo1 +"&anio="+Fecha1+"&mes="+Mes1+"&usuu="+usuario;

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray jsonArray = response.getJSONArray("calendario");

                    // No entries means the message shows and the loader hides; the loop does
                    // nothing and an empty adapter is attached anyway.
                    if (jsonArray.length() == 0) {
                        mensaje.setVisibility(View.VISIBLE);
                        caragdob4.setVisibility(View.GONE);
                     }

                    //Recorrer cada video del array
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Any missing key makes getString throw, which stops the loop and skips
                        // setAdapter, so the items parsed so far are not attached.
                        JSONObject list = jsonArray.getJSONObject(i);
                        String Nombre = list.getString("nombre");
                        String Capitulos = list.getString("capitulos");
                        String Dia = list.getString("dia");
                        String Dia2 = list.getString("dia2");
                        String Mess = list.getString("mess");
                        String Anios = list.getString("anios");
                        String Videos = list.getString("videos");
                        String ruta_video = list.getString("ruta_video");
                        String visto = list.getString("visto");
                        String lista = list.getString("lista");
                        String listaa = list.getString("listaa");
                        String codigo = list.getString("codigo");
                        String descarga = list.getString("descarga");
                        String rutavod = list.getString("ruta_video2");



                        mExampleListOctubres.add(new ExampleItemOctubre(""+Nombre, ""+Capitulos, ""+Dia,""+Dia2,""+Mess,
                                ""+Anios,""+Videos,""+ruta_video,""+visto,""+lista,""+listaa,""+codigo,""+descarga,""+rutavod));


                    }
                    // Each response gets a newly built adapter rather than an update to an earlier
                    // one.
                    mExampleAdapterOctubre = new ExampleAdapterOctubre(getContext(), mExampleListOctubres);
                    mRecyclerViewCC.setAdapter(mExampleAdapterOctubre);


                   // Example: five entries give size 5, so the loader and the message are hidden
                   // and five rows are listed.
                   if (mExampleListOctubres.size()>0){
                        caragdob4.setVisibility(View.GONE);
                        mensaje.setVisibility(View.GONE);

                   }



                } catch (JSONException e) {
                    // When parsing fails the message is shown and the loader is hidden, so the
                    // screen leaves its loading state.
                    e.printStackTrace();

                    mensaje.setVisibility(View.VISIBLE);

                caragdob4.setVisibility(View.GONE);


                }
            }
        }, new Response.ErrorListener() {
            // Errors are only printed; neither the loader nor the message changes visibility.
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });

        mRequestQueueCC.add(request);




    }




    /**
     * Copies column 0, codusuario, from row id 1 of the local "seccion" table into usuario.
     * Without that row, moveToFirst returns false and getString throws, and the empty catch keeps
     * the earlier value.
     */
    private void usu() {
        ConexionSQLite cone = new ConexionSQLite(getActivity().getApplicationContext(), "bd_soloteve", null, 1);

        SQLiteDatabase db = cone.getReadableDatabase();
        try {
            String[] parametero = {"1"};
            String[] campos = {"codusuario","password","fecha","nomusuario","smarpit","codigo","estado"};
            Cursor c1 = db.query("seccion", campos, "id=?", parametero, null, null, null);
            c1.moveToFirst();

            usuario = c1.getString(0);

        }catch (Exception ex){

        }
    }


}
