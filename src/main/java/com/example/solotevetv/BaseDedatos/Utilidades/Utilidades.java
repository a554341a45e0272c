/*
 * Defines the table and column names of the local SQLite database and the CREATE TABLE statements
 * built from them, so the queries in Buscador and Splash use the same spelling as the schema. Four
 * tables are described: scren, descarga, seccion and notificacion. Each statement is built by
 * joining the name constants, so renaming a constant changes both the generated schema and every
 * query that uses it.
 */
package com.example.solotevetv.BaseDedatos.Utilidades;

public class Utilidades {

    //***Tabla de usuarios***
    //Constantes campos tabla usuario
    public static final String TABLA_SCREN = "scren";
    /**
     * The value "id" is the same text as CAMPO_ID2 and CAMPO_ID3, so a query on seccion that uses
     * CAMPO_ID, as Buscador does, still names the right column.
     */
    public static final String CAMPO_ID = "id";
    public static final String CAMPO_NOMBRE = "nombre";
    public static final String CAMPO_ESTADO = "estado";


    //Constantes campos tabla descargas
    public static final String TABLA_DESCARGAS = "descarga";
    /**
     * Key column of descarga, but it is declared TEXT, and nothing in the statement makes it
     * unique.
     */
    public static final String CAMPO_ID4 = "iddescarga";
    public static final String RUTA_ARCHIVO = "rutaarchivo";
    public static final String NOMBRE_ARCHIVO = "nombrearchivo";
    public static final String PESO_ARCHIVO = "pesoarchivo";
    public static final String PESO_ARCHIVO2 = "pesoarchivo2";
    public static final String PESO_DESCARGA = "pesodescarga";
    public static final String IMG_DESCARGA = "imgdescarga";

    //Constante para crear tabla de descargas
    public static final String crear_tabla_descarga = "CREATE TABLE " + TABLA_DESCARGAS + " " +
            "(" + CAMPO_ID4 + " TEXT, " +
            "" + RUTA_ARCHIVO + " TEXT, " +
            "" + NOMBRE_ARCHIVO + "  TEXT, " +
            "" + PESO_ARCHIVO + "  TEXT, " +
            "" + PESO_ARCHIVO2 + " TEXT," +
            "" + PESO_DESCARGA + " TEXT, " +
            "" + IMG_DESCARGA + " TEXT) ";


    /**
     * Builds the scren table that Splash reads for the row whose id is 1. No column is a primary
     * key, so the schema does not reject duplicate ids.
     */
    public static final String crear_tabla_usuario = "CREATE TABLE " +
            "" + TABLA_SCREN + " (" +
            "" + CAMPO_ID + " INTEGER, " +
            "" + CAMPO_NOMBRE + " TEXT, " +
            "" + CAMPO_ESTADO + " INTEGER)";

    //Constantes campos tabla seccion
    public static final String TABLA_SECCION = "seccion";
    public static final String CAMPO_ID2 = "id";
    public static final String CODIGOUSUARIO = "codusuario";
    public static final String PASSWORD = "password";
    public static final String FECHA = "fecha";
    public static final String NOMUSUARIO = "nomusuario";
    public static final String SMARPTI = "smarpit";
    public static final String CODIGO = "codigo";
    /**
     * This column is also named "estado", like CAMPO_ESTADO, but here it is TEXT while in scren it
     * is INTEGER.
     */
    public static final String CHECKK = "estado";

    //Constante para crear tabla de seccion
    public static final String crear_tabla_seccion = "CREATE TABLE " +
            "" + TABLA_SECCION + " (" +
            "" + CAMPO_ID2 + " INTEGER, " +
            "" + CODIGOUSUARIO + " TEXT, " +
            "" + PASSWORD + " TEXT, " +
            "" + FECHA + " TEXT, " +
            "" + NOMUSUARIO + " TEXT, " +
            "" + SMARPTI + " TEXT, " +
            "" + CODIGO + " TEXT, " +
            "" + CHECKK + " TEXT)";


    //Constantes campos tabla mensaje
    public static final String TABLA_NOTIFICACION = "notificacion";
    /**
     * In notificacion the id column is TEXT, unlike the INTEGER id of scren and seccion.
     */
    public static final String CAMPO_ID3 = "id";
    public static final String CAMPO_TITULO = "titulo";
    public static final String CAMPO_MENSAJE = "mensaje";

    //Constante para crear tabla de notificacion
    public static final String crear_tabla_mensaje = "CREATE TABLE " +
            "" + TABLA_NOTIFICACION + " (" +
            "" + CAMPO_ID3 + " TEXT, " +
            "" + CAMPO_TITULO + " TEXT, " +
            "" + CAMPO_MENSAJE + " TEXT)";

}
