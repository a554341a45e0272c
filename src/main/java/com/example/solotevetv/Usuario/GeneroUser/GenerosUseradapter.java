/*
 * Binds a list of GenerosUserItem rows into inflated cards, showing each name and an image decoded
 * from the item's Base64 text, with a fallback drawable when decoding gives nothing. Each bind
 * installs a click listener that captures that row's strings. The listener matches the SCNCGe
 * value, and for "N" also the tempordasGe value, to start one of five activities with that row's
 * extras. The constructor's Context serves inflation, Glide and startActivity, and is cast to
 * Activity for the transition animation.
 */
package com.example.solotevetv.Usuario.GeneroUser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.solotevetv.Contenido.CapitulosConImg;
import com.example.solotevetv.Contenido.CapitulosSinImg;
import com.example.solotevetv.Contenido.Contenidoo;
import com.example.solotevetv.Contenido.Sincalendario.ProgramacionSinCalendario;
import com.example.solotevetv.Contenido.Temporadas.CapitulosUno;
import com.example.solotevetv.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class GenerosUseradapter  extends RecyclerView.Adapter<GenerosUseradapter.GenerosUserViewHolder>  {
    private Context mContextGe;
    private ArrayList<GenerosUserItem> mUserList;
    /**
     * Scratch bitmap shared by all binds; it is reset at the start of each bind so one row never
     * shows another row's image.
     */
    private Bitmap ImgPSC;

    /**
     * Re-encodes a decoded bitmap as JPEG at quality 100 so Glide can load it from a byte array
     * and cache it.
     */
    private byte[] bitmapToByte(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        return byteArray;
    }
    public GenerosUseradapter(Context mContextGe, ArrayList<GenerosUserItem> mUserList) {
        this.mContextGe = mContextGe;
        this.mUserList = mUserList;
    }
    @NonNull
    @Override
    public GenerosUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContextGe).inflate(R.layout.cardview_item_generousuario,parent,false);
        return new GenerosUserViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull GenerosUserViewHolder holder, int position) {
        final GenerosUserItem currentItem = mUserList.get(position);
        final String nombreg =currentItem.getNombreGe();
        final String img =currentItem.getIngGe();
        final String codigo =currentItem.getCodigooGe();
        final String calendario =currentItem.getCalendarioGe();
        final String tenporadas =currentItem.getTempordasGe();
        final String ctegoriSNSs =currentItem.getSCNCGe();

        holder.NombreGe.setText(nombreg);
        // Cleared first so that if decoding fails below, the null left here selects the fallback
        // drawable instead of a stale bitmap.
        ImgPSC = null;
        try
        {
            // A null image becomes the text "null" through String.valueOf; bad Base64 throws
            // IllegalArgumentException, which is caught, and bytes that are not an image make
            // decodeByteArray return null.
            byte[] byteCode = Base64.decode(String.valueOf(img), Base64.DEFAULT);
            ImgPSC = BitmapFactory.decodeByteArray(byteCode, 0, byteCode.length);

        }catch (Exception e){
            e.printStackTrace();
        }
        if(ImgPSC != null) {
            Glide.with(mContextGe).load(this.bitmapToByte(ImgPSC)).asBitmap().placeholder(R.drawable.logoerrro).diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.5f).into(holder.ImgGe);//remplasamos con la imagen cargada
        }else {
            holder.ImgGe.setImageResource(R.drawable.logoerrro);
        }


        holder.CardGe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The four checks are separate ifs, but their constants differ, so at most one
                // fires; any other value makes the tap do nothing.
                if (ctegoriSNSs.equals("SCNC")){
                    Intent intent2 = new Intent(mContextGe, Contenidoo.class);
                    intent2.putExtra("nombre", nombreg);
                    intent2.putExtra("codigo", codigo);
                    intent2.putExtra("calendario", calendario);
                    intent2.putExtra("filtro", "2");
                   // After starting, the Context is cast to Activity for the slide animation, so
                   // this adapter must be built with an Activity context or the cast throws
                   // ClassCastException.
                   mContextGe.startActivity(intent2);
                    ((Activity) mContextGe).overridePendingTransition(R.anim.desplasarderecha, R.anim.desplasarderecharegreso);
                }
                if (ctegoriSNSs.equals("Simg")) {
                    Intent intent2 = new Intent(mContextGe, CapitulosConImg.class);
                    intent2.putExtra("nombre", nombreg);
                    intent2.putExtra("codigo", codigo);
                    mContextGe.startActivity(intent2);
                    ((Activity)mContextGe).overridePendingTransition(R.anim.desplasarderecha, R.anim.desplasarderecharegreso);


                }
                if (ctegoriSNSs.equals("Nimg")) {
                    Intent intent2 = new Intent(mContextGe, CapitulosSinImg.class);
                    intent2.putExtra("nombre", nombreg);
                    intent2.putExtra("codigo", codigo);
                    mContextGe.startActivity(intent2);
                    ((Activity)mContextGe).overridePendingTransition(R.anim.desplasarderecha, R.anim.desplasarderecharegreso);


                }
                if (ctegoriSNSs.equals("N")) {
                    // Within "N", tempordasGe "si" opens ProgramacionSinCalendario and "no" opens
                    // CapitulosUno; any other value does nothing.
                    if (tenporadas.equals("si")) {
                        Intent intent2 = new Intent(mContextGe, ProgramacionSinCalendario.class);
                        intent2.putExtra("titulo", nombreg);
                        // This screen gets the raw Base64 image text rather than the decoded
                        // bitmap, and its keys are "titulo" and "codigoo" instead of "nombre" and
                        // "codigo".
                        intent2.putExtra("img", img);
                        intent2.putExtra("codigoo", codigo);
                        mContextGe.startActivity(intent2);
                        ((Activity)mContextGe).overridePendingTransition(R.anim.desplasarderecha, R.anim.desplasarderecharegreso);

                    }
                    if (tenporadas.equals("no")) {
                        Intent intent2 = new Intent(mContextGe, CapitulosUno.class);
                        intent2.putExtra("nombre", nombreg);
                        intent2.putExtra("codigo", codigo);
                        mContextGe.startActivity(intent2);
                        ((Activity)mContextGe).overridePendingTransition(R.anim.desplasarderecha, R.anim.desplasarderecharegreso);


                    }

                    }






            }
        });


    }

    @Override
    public int getItemCount() {
        return mUserList.size();
    }

    /**
     * Looks up the three card views once per inflated layout so later binds can reuse them.
     */
    public class GenerosUserViewHolder extends RecyclerView.ViewHolder{
        TextView NombreGe;
        CardView CardGe;
        ImageView ImgGe;
        public GenerosUserViewHolder(@NonNull View itemView) {

            super(itemView);
            NombreGe =itemView.findViewById(R.id.txtnombreGu);
            CardGe =itemView.findViewById(R.id.cardview_Gu);
            ImgGe =itemView.findViewById(R.id.imgGu);
        }
    }
}
