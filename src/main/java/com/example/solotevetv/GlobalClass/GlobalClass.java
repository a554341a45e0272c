/*
 * Application-wide holder for values that screens share in memory: a date string, year and month
 * numbers, a calendar code, two status strings, a download's name and image, and a Volley request
 * queue created on first use. The values live only while the process runs and are not saved
 * anywhere. Other code reaches it by casting getApplicationContext(), as Formulario does, which
 * works only when this class is registered as the app's application.
 */
package com.example.solotevetv.GlobalClass;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class GlobalClass extends Application {
    private String fecha;
    private int añog,mesg;
    public String getFecha() {
        return  fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }
    GlobalClass glovalSeccion;

    public  int getAñog(){return añog;}
    public void setAñog(int añog){ this.añog=añog; }

    public int getMesg() {
        return mesg;
    }

    public void setMesg(int mesg) {
        this.mesg = mesg;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs here, before onCreate, so the rest of the app can load classes
        // from secondary dex files.
        MultiDex.install(this);
    }


    private String CodigoCaledario;

    public String getCodigoCaledario() {
        return CodigoCaledario;
    }

    public void setCodigoCaledario(String codigoCaledario) {
        CodigoCaledario=codigoCaledario;
    }

    private String estado;

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado){
        this.estado=estado;
    }


    private String notificacionestado;

    public String getNotificacionestado(){return notificacionestado;}

    public void setNotificacionestado(String notificacionestado){this.notificacionestado=notificacionestado;}


    //*****************descarga**************//
    private String NombreDescarga;
    private String ImgDescarga;

    public String getNombreDescarga() {
        return NombreDescarga;
    }

    public void setNombreDescarga(String nombreDescarga) {
        NombreDescarga=nombreDescarga;
    }

    public String getImgDescarga() {
        return ImgDescarga;
    }

    public void setImgDescarga(String imgDescarga) {
        ImgDescarga=imgDescarga;
    }

    //*****************peticiones**************//
    private RequestQueue mRequestQueue;

    /** The app's one request queue, started the first time a screen or list asks for it. */
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // Built with the application context, so the queue is not tied to any one activity and
            // outlives screen changes.
            mRequestQueue = Volley.newRequestQueue(this);
        }
        return mRequestQueue;
    }
}
