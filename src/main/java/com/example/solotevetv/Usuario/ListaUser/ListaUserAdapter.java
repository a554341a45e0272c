/*
 * Shows the user's saved list as cards with a name and a date, and deletes a row when its button
 * is tapped. A tap reads the user code from the first column of the local SQLite "seccion" row
 * whose id is 1. It posts that code with the row's video value to a remote endpoint through the
 * app's Volley queue. Only after a successful response is the row removed from the backing list
 * and the RecyclerView notified. The user code lives in a field shared by every row, so a failed
 * lookup reuses the last code read.
 */
package com.example.solotevetv.Usuario.ListaUser;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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
import com.example.solotevetv.GlobalClass.GlobalClass;
import com.example.solotevetv.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ListaUserAdapter extends RecyclerView.Adapter<ListaUserAdapter.ListaUserViewHolder>  {
    private Context mContextLiu;
    private ArrayList<ListaUserItem> mListaUserList;
    /**
     * Starts empty; the delete request's "user" parameter is read from here when Volley builds the
     * body, so it carries whatever the latest lookup stored.
     */
    String usuario="";

    public ListaUserAdapter(Context mContextLiu, ArrayList<ListaUserItem> mListaUserList) {
        this.mContextLiu = mContextLiu;
        this.mListaUserList = mListaUserList;
    }

    @NonNull
    @Override
    public ListaUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContextLiu).inflate(R.layout.cardview_item_milista,parent,false);
        return new ListaUserViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ListaUserViewHolder holder, int position) {
        final ListaUserItem currentItem = mListaUserList.get(position);
        final String nombreli =currentItem.getNombreLi();
        String fechaLi =currentItem.getFechaLi();
        final String videli =currentItem.getVideoLi();
        holder.NombreLi.setText(nombreli);
        holder.fechali.setText(fechaLi);

        // The leading label icon is only set on KitKat and newer; older devices show the row's
        // text without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
          Drawable drawable = AppCompatResources.getDrawable(mContextLiu,R.drawable.ic_label_black_24dp);
          holder.ico.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable,null,null,null);
        }
       holder.btn_elimi.setImageResource(R.drawable.ic_delete_black_24dp);
       holder.btn_elimi.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               ConexionSQLite cone = new ConexionSQLite(mContextLiu,"bd_soloteve",null,1);
               SQLiteDatabase db= cone.getReadableDatabase();
               try{

                   // The session is expected in the row with id 1; if the query finds no row,
                   // moveToFirst returns false and getString throws, landing in the catch.
                   String[] parametro = {"1"};
                   String[] campos = {"codusuario","password","fecha","nomusuario","smarpit","codigo","estado"};
                   Cursor c = db.query("seccion", campos, "id=?", parametro, null, null, null);
                   c.moveToFirst();

                   usuario=c.getString(0);


               }catch (Exception e)
               {
                   // no stored session: usuario keeps its previous value
               }
               String URL = "http://api.example/apk/Usuario/elimnarlista.php";
               StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
                   @Override
                   public void onResponse(String response) {
                       // Any successful response removes the row, whatever its body says; an error
                       // only shows the Volley error text in a toast.
                       removeItem(currentItem,nombreli);
                   }
               }, new Response.ErrorListener() {
                   @Override
                   public void onErrorResponse(VolleyError error) {
                       Toast.makeText(mContextLiu, error.toString(), Toast.LENGTH_SHORT).show();
                   }
               }) {
                   @Override
                   protected Map<String, String> getParams() throws AuthFailureError {
                       Map<String, String> parametros = new HashMap<String, String>();
                       parametros.put("vi", videli);
                       parametros.put("user", usuario);
                       return parametros;
                   }
               };
               // The request runs asynchronously, so the row stays visible until the response
               // arrives.
               holder.mRequestQueue.add(stringRequest);

           }
           });
    }

    @Override
    public int getItemCount() {
        return mListaUserList.size();
    }
    /**
     * Finds the row again by object at response time, since positions can shift while the request
     * is pending; ListaUserItem does not override equals, so this matches the exact instance. A
     * second response for an already removed row gets -1 and returns without changes.
     */
    private void removeItem(ListaUserItem currentItem,String nombreli) {
        int position = mListaUserList.indexOf(currentItem);
        if (position < 0) {
            return;
        }
        mListaUserList.remove(position);
        notifyItemRemoved(position);
        Toast.makeText(mContextLiu, nombreli+" Eliminado de mi Listas", Toast.LENGTH_SHORT).show();
    }
    public class ListaUserViewHolder extends RecyclerView.ViewHolder {
        private RequestQueue mRequestQueue;
        TextView ico;
        TextView NombreLi,fechali;
        CardView CardLi;
        ImageButton btn_elimi;

        public ListaUserViewHolder(@NonNull View itemView) {
            super(itemView);
            ico= itemView.findViewById(R.id.textView11);
            NombreLi=itemView.findViewById(R.id.txtcapitulolista);
            fechali= itemView.findViewById(R.id.txtlistafecha);
            CardLi= itemView.findViewById(R.id.cardiviewmilista);
            btn_elimi=itemView.findViewById(R.id.btneliminar);
            // The application context must be a GlobalClass, or this cast throws
            // ClassCastException.
            mRequestQueue = ((GlobalClass) mContextLiu.getApplicationContext()).getRequestQueue();

        }
    }
}
