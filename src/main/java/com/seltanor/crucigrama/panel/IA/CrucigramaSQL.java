/*
 * Read-only lookups of crossword words and definitions in an existing SQLite table named bbdd,
 * filtered by category, language code and ID. Words come back as Palabras pairs: the stored text
 * and an uppercase, trimmed form passed through AsciiUtils.convertNonAscii. The create and upgrade
 * hooks do nothing, so the database file must already contain the table.
 */
package com.seltanor.crucigrama.panel.IA;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class CrucigramaSQL extends SQLiteOpenHelper {

    /**
     * Passes name, factory and version straight to SQLiteOpenHelper; the database opens lazily on
     * the first getReadableDatabase call.
     */
    public CrucigramaSQL(Context context, String name,
                         SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);

    }

    /**
     *
     * @param tematica
     * Categoria de la cual queremos obtener el número de elementos
     * @return
     * Un número con la cantidad de elementos
     */
    public Integer getNumeroElementosFromTema(String tematica){
        Integer contador      = null;
        SQLiteDatabase db     = this.getReadableDatabase();
        String consulta;
        String[] argumentos;
        // A null category drops the WHERE clause, so every row in bbdd is counted regardless of
        // category.
        if(tematica != null) {
             consulta = "SELECT count(*) FROM bbdd WHERE CATEGORIA=?";
             argumentos = new String[]{tematica};
        }else {
             consulta = "SELECT count(*) FROM bbdd ";
             argumentos = new String[]{};
        }
        Cursor cursor         = db.rawQuery(consulta,argumentos);
        // contador stays null only if the cursor has no first row, so callers unboxing the result
        // must allow for null.
        if (cursor.moveToFirst()) {
            contador = cursor.getInt(0);
        }
        cursor.close();

        return contador;
    }

    public String getDefinicionByID(int id, String categoria, String idioma){
        SQLiteDatabase db     = this.getReadableDatabase();
        // The ID is concatenated into the SQL while category and language are bound as parameters.
        String consulta = "SELECT DEF FROM bbdd WHERE CATEGORIA=? AND CODIGOIDIOMA=? AND ID="+id;
        Cursor cursor         = db.rawQuery(consulta,new String[]{categoria, idioma});
        // Returned unchanged when no row matches the category, language and ID.
        String def = "*Def no encontrada*";
        if (cursor.moveToFirst()) {
            def = cursor.getString(0);
        }
        cursor.close();

        return def;
    }

    public Palabras getPalabraByID(int id, String categoria, String idioma){
        Palabras palabras = null;
        SQLiteDatabase db     = this.getReadableDatabase();
        String consulta = "SELECT palabra FROM bbdd WHERE CATEGORIA=? AND CODIGOIDIOMA=? AND ID="+id;
        Cursor cursor         = db.rawQuery(consulta,new String[]{categoria, idioma});
        // Each row overwrites palabras, so when several rows match, the last one read is returned;
        // with no rows the result is null.
        if (cursor.moveToFirst()) {
                palabras = new Palabras();
                palabras.original = cursor.getString(0);
                palabras.transformada = filtradoASCII(cursor.getString(0));
        }
        while (cursor.moveToNext()){
                palabras = new Palabras();
                palabras.original = cursor.getString(0);
                palabras.transformada = filtradoASCII(cursor.getString(0));
        }
        cursor.close();
        return palabras;
    }

    /**
     * Returns the ID of one matching row chosen at random, so repeated calls with the same word
     * may give different IDs.
     */
    public int getIDByPalabra(String palabraString, String categoria, String codigoIdioma){
        SQLiteDatabase db = this.getReadableDatabase();
        List<Integer> numeros = new ArrayList<>();
        Random r = new Random();

        String consulta = "SELECT ID FROM bbdd WHERE CATEGORIA=? AND CODIGOIDIOMA=? AND PALABRA=?";
        Cursor cursor = db.rawQuery(consulta,new String[] {categoria, codigoIdioma, palabraString});
        if (cursor.moveToFirst())
        {
            numeros.add(cursor.getInt(0));
        }
        while(cursor.moveToNext()){
            numeros.add(cursor.getInt(0));
        }
        cursor.close();
        // At least one matching row is required: with an empty list nextInt(0) throws
        // IllegalArgumentException.
        return numeros.get(r.nextInt(numeros.size()));
    }

    public List<Palabras> getListaPalabrasDiferentes(String categoria,String codigoIdioma){
        SQLiteDatabase db = this.getReadableDatabase();
        List<Palabras> palabras = new ArrayList<>();
        // DISTINCT applies to the stored word, before transformation, so one entry is built per
        // distinct stored value.
        String consulta = "SELECT distinct(palabra) FROM bbdd WHERE categoria=? AND codigoidioma=?";
        Cursor cursor = db.rawQuery(consulta,new String[] {categoria, codigoIdioma});

        if (cursor.moveToFirst())
        {
                Palabras pal = new Palabras();
                pal.original = cursor.getString(0);
                pal.transformada = filtradoASCII(cursor.getString(0));
                palabras.add(pal);
        }
        while(cursor.moveToNext()) {
                Palabras pal = new Palabras();
                pal.original = cursor.getString(0);
                pal.transformada = filtradoASCII(cursor.getString(0));
                palabras.add(pal);
        }

        cursor.close();
        return palabras;
    }

    private String filtradoASCII(String palabra){
        // Uppercases with the device's default locale, then trims, then converts non-ASCII
        // characters; for example " casa " becomes "CASA" before conversion. A null word throws
        // NullPointerException.
        return AsciiUtils.convertNonAscii(palabra.toUpperCase(Locale.getDefault()).trim());
    }


    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
