/*
 * Lists the calendar entries for month 1, fetched from a server for the current user. onCreateView
 * binds the RecyclerView, the loading GIF and the message text, reads the stored user code with
 * loadUser, and then calls consulta with the calendar code and year held in GlobalClass. consulta
 * sends a Volley GET request. When the JSON arrives, each element of its "calendario" array
 * becomes an ExampleItemEnero, and the list is handed to a new ExampleAdapterEnero. The response
 * decides what is visible: any entries hide both the spinner and the message, while an empty array
 * or malformed JSON shows the message.
 */
package com.example.solotevetv.Contenido.Concalendario.FragmentCalendario;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.example.solotevetv.Contenido.Concalendario.AdapterHoriCalendario.AdapterCale.ExampleAdapterEnero;
import com.example.solotevetv.Contenido.Concalendario.AdapterHoriCalendario.ItemC.ExampleItemEnero;
import com.example.solotevetv.GlobalClass.GlobalClass;
import com.example.solotevetv.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class Enero extends Fragment {

    GlobalClass globalClass;

    private RecyclerView mRecyclerViewCC;
    private ExampleAdapterEnero mExampleAdapterEnero;
    private RequestQueue mRequestQueueCC;

    private ArrayList<ExampleItemEnero> mItemEnerosList;
    GifImageView caragdob4;
    TextView mensaje;
    String usuario="";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_calendario,null);

        mRecyclerViewCC= v.findViewById(R.id.ReciclerCalendario);
        mRecyclerViewCC.setHasFixedSize(true);
        mRecyclerViewCC.setLayoutManager(new LinearLayoutManager(getContext()));
        mRequestQueueCC=Volley.newRequestQueue(getContext());

        mItemEnerosList=new ArrayList<>();
        globalClass=(GlobalClass)getActivity().getApplicationContext();

        mensaje=v.findViewById(R.id.txt_mensaje);

        caragdob4 =v.findViewById(R.id.loandig8);
        // This has to run before consulta, because usuario is read as an argument at the moment of
        // the call. With the two lines swapped, the request would always carry the empty default.
        loadUser();
        // The third argument selects the month, so this screen always asks for mes=1, whatever
        // calendar code and year GlobalClass holds.
        consulta(globalClass.getCodigoCaledario(),globalClass.getFecha(),1,usuario);

        return v;
    }
    public void consulta(String codigo,String anios,int mes,String usua){

        // The same list object is reused on every call, so clearing it first stops a second query
        // from appending to the first one's entries.
        mItemEnerosList.clear();
        // The values are joined into the query string as plain text. For example, codigo A1, year
        // 2021 and user 7 give a query of ?codigo=A1&anio=2021&mes=1&usuu=7.
        String URl="http://calendar-host.example/apk/principal/calendario.php?codigo="+codigo+"&anio="+anios+"&mes="+mes+"&usuu="+usua;
        JsonObjectRequest request=new JsonObjectRequest(Request.Method.GET, URl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray jsonArray=response.getJSONArray("calendario");
                    // An empty array shows the message and hides the spinner. Execution still
                    // continues below, so an adapter over the empty list is attached.
                    if (jsonArray.length() == 0) {
                        mensaje.setVisibility(View.VISIBLE);
                        caragdob4.setVisibility(View.GONE);
                    }
                    for (int  i=0;i<jsonArray.length();i++){
                        JSONObject list = jsonArray.getJSONObject(i);


                        // getString throws when a key is absent, so one incomplete element
                        // abandons the whole response. Entries added before it stay in the list,
                        // but no adapter is attached.
                        String Nombre = list.getString("nombre");
                        String Capitulos = list.getString("capitulos");
                        String Dia = list.getString("dia");
                        String Dia2 = list.getString("dia2");
                        String Mess  = list.getString("mess");
                        String Anios = list.getString("anios");
                        String Videos = list.getString("videos");
                        String ruta_video = list.getString("ruta_video");
                        String visto = list.getString("visto");
                        String lista = list.getString("lista");
                        String listaa  = list.getString("listaa");
                        String codigo = list.getString("codigo");
                        String descarga = list.getString("descarga");
                        String rutavod = list.getString("ruta_video2");
                        // The item constructor takes these fourteen values by position in exactly
                        // this order, so reordering them would swap the item's fields.
                        mItemEnerosList.add(new ExampleItemEnero(""+Nombre,""+Capitulos,""+Dia,
                                                                ""+Dia2,""+Mess,""+Anios,
                                                                ""+Videos,""+ruta_video,""+visto,
                                                                ""+lista,""+listaa,""+codigo,
                                                                ""+descarga,""+rutavod));

                    }

                    mExampleAdapterEnero=new ExampleAdapterEnero(getContext(),mItemEnerosList);
                    mRecyclerViewCC.setAdapter(mExampleAdapterEnero);

                    if (mItemEnerosList.size()>0){
                        caragdob4.setVisibility(View.GONE);
                        mensaje.setVisibility(View.GONE);
                    }
                }
                catch (JSONException e){
                    e.printStackTrace();
                    // Malformed JSON ends the same way as an empty month: the message is visible
                    // and the spinner is gone.
                    mensaje.setVisibility(View.VISIBLE);
                    caragdob4.setVisibility(View.GONE);
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and server errors are only logged, and both views keep whatever
                // visibility they already had.
                error.printStackTrace();

            }
        });
        mRequestQueueCC.add(request);

    }

    private void loadUser() {
        ConexionSQLite cone = new ConexionSQLite(getActivity().getApplicationContext(), "bd_soloteve", null, 1);
        SQLiteDatabase db = cone.getReadableDatabase();

        try {
            String[] parametro = {"1"};
            String[] campos = {"codusuario", "password", "fecha", "nomusuario", "smarpit", "codigo", "estado"};
            Cursor cursor = db.query("seccion", campos, "id=?", parametro, null, null, null);
            // When row id 1 does not exist, moveToFirst returns false and the getString below
            // throws. The empty catch then leaves usuario as "".
            cursor.moveToFirst();

            // Index 0 is codusuario, the first name in campos, and it is the only column read from
            // the row.
            usuario = cursor.getString(0);

        } catch (Exception e) {
        }
    }
}
