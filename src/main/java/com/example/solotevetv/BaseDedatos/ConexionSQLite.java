/*
 * Creates the local SQLite schema on first open and rebuilds it whenever the version changes. Both
 * paths run table DDL strings held in Utilidades, and no rows are migrated, so raising the version
 * given to the constructor discards every stored row.
 */
package com.example.solotevetv.BaseDedatos;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.solotevetv.BaseDedatos.Utilidades.Utilidades;

/**
 * The app's local database: the tables of Utilidades (scren, seccion, descarga and notificacion).
 */
public class ConexionSQLite extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper does not open the file here; onCreate or onUpgrade runs on the first
     * getReadableDatabase or getWritableDatabase call.
     */
    public ConexionSQLite(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(Utilidades.crear_tabla_usuario);
        db.execSQL(Utilidades.crear_tabla_seccion);
        db.execSQL(Utilidades.crear_tabla_descarga);
        db.execSQL(Utilidades.crear_tabla_mensaje);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each table is dropped by name before onCreate runs again; IF EXISTS keeps a missing
        // table from failing the upgrade.
        db.execSQL("DROP TABLE IF EXISTS " + Utilidades.TABLA_SCREN);
        db.execSQL("DROP TABLE IF EXISTS " + Utilidades.TABLA_SECCION);
        db.execSQL("DROP TABLE IF EXISTS " + Utilidades.TABLA_DESCARGAS);
        db.execSQL("DROP TABLE IF EXISTS " + Utilidades.TABLA_NOTIFICACION);
        onCreate(db);
    }
}
