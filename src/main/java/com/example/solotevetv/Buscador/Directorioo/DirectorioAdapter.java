/*
 * Lists directory entries by name in a RecyclerView and opens a matching screen when a name is
 * tapped. Each bind reads all six fields of a DirectorioItem, and the type string chooses the
 * activity. Contenidoo receives name, code, calendar and filter extras, while CapitulosConImg and
 * CapitulosSinImg receive name and code. For the CapitulosSinImg route, the image and name are
 * first stored on the application-wide GlobalClass. The context passed to the constructor must be
 * an Activity, because it is cast to one to set the transition animations.
 */
package com.example.solotevetv.Buscador.Directorioo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.solotevetv.Contenido.CapitulosConImg;
import com.example.solotevetv.Contenido.CapitulosSinImg;
import com.example.solotevetv.Contenido.Contenidoo;
import com.example.solotevetv.GlobalClass.GlobalClass;
import com.example.solotevetv.R;

import java.util.List;

public class DirectorioAdapter extends RecyclerView.Adapter<DirectorioAdapter.DirectorioViewHolder> {

    /**
     * Used to inflate cards and to start activities, and cast to Activity after each launch.
     */
    private Context mContextCa;
    private List<DirectorioItem> mDirectorioList;
    /**
     * Assigned only on a Nimg tap, from the application context; that cast requires the app's
     * Application class to be GlobalClass.
     */
    GlobalClass globalClass;

    public DirectorioAdapter(Context mContextCa, List<DirectorioItem> mDirectorioList) {
        this.mContextCa = mContextCa;
        this.mDirectorioList = mDirectorioList;
    }

    @Override
    public DirectorioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContextCa).inflate(R.layout.cardview_item_directorio,parent,false);
        return new DirectorioViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DirectorioViewHolder holder, int position) {
        DirectorioItem currentItem = mDirectorioList.get(position);

        // Copied into final locals so the listener below captures this item's values rather than
        // those of whatever item the holder is rebound to later.
        final String codigo = currentItem.getDiCodifo();
        final String nombre = currentItem.getDiNombre();
        final String tipo = currentItem.getDiTipo();
        final String dicalen = currentItem.getDicalen();
        final String filtroD = currentItem.getFiltroD();
        final String Img = currentItem.getImgg();

        holder.mTextNombre.setText(nombre);
        // Each bind replaces the previous listener, so a recycled holder never opens an earlier
        // item. A type equal to none of the three strings below makes the tap do nothing, and
        // since the strings differ, at most one branch runs.
        holder.mTextNombre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(tipo.equals("SCNC")){

                    Intent intent = new Intent(mContextCa, Contenidoo.class);
                    intent.putExtra("nombre",nombre);
                    intent.putExtra("codigo",codigo);
                    intent.putExtra("calendario",dicalen);
                    intent.putExtra("filtro",filtroD);
                    // The transition override that follows has to come right after startActivity
                    // to apply to this launch.
                    mContextCa.startActivity(intent);
                    ((Activity)mContextCa).overridePendingTransition(R.anim.desplasarderecha, R.anim.desplasarderecharegreso);

                }

                if(tipo.equals("Simg")){

                    Intent intent = new Intent(mContextCa, CapitulosConImg.class);
                    intent.putExtra("nombre",nombre);
                    intent.putExtra("codigo",codigo);
                    mContextCa.startActivity(intent);
                    ((Activity)mContextCa).overridePendingTransition(R.anim.desplasarderecha, R.anim.desplasarderecharegreso);
                }

                if(tipo.equals("Nimg")){
                    // Stored before startActivity, so they are on the shared application object
                    // when CapitulosSinImg starts; other routes leave whatever values were set
                    // before.
                    globalClass = (GlobalClass)mContextCa.getApplicationContext();
                    globalClass.setImgDescarga(Img);
                    globalClass.setNombreDescarga(nombre);
                    Intent intent = new Intent(mContextCa, CapitulosSinImg.class);
                    intent.putExtra("nombre",nombre);
                    intent.putExtra("codigo",codigo);
                    mContextCa.startActivity(intent);
                    ((Activity)mContextCa).overridePendingTransition(R.anim.desplasarderecha, R.anim.desplasarderecharegreso);
                }


            }
        });

    }


    @Override
    public int getItemCount() {
        return mDirectorioList.size();
    }

    public class DirectorioViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextNombre;

        public DirectorioViewHolder(View itemView) {
            super(itemView);

            // Same view id as the alphabet card, but here it is found in cardview_item_directorio.
            mTextNombre = itemView.findViewById(R.id.txt_direcctorio);

        }
    }
}
