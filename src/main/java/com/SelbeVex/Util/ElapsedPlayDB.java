/*
 * The file holds the total, read at construction and rewritten on each stop, while start and stop
 * bracket the running span measured with elapsedRealtime, which keeps counting through deep sleep.
 */
package com.SelbeVex.Util;

import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Tiempo de juego de la partida actual en ms, guardado en un fichero entre ejecuciones.
 */
public class ElapsedPlayDB
{
	private File fichero;
	private long acumulado;
	private long inicio;
	private boolean corriendo;

	public ElapsedPlayDB(String path)
	{
		fichero = new File(path);
		if (fichero.exists())
		{
			try
			{
				BufferedReader r = new BufferedReader(new FileReader(fichero));
				acumulado = Long.parseLong(r.readLine().trim());
				r.close();
			}
			catch (Exception e)
			{
				// A missing line or a bad number lands here, and the total stays 0.
				e.printStackTrace();
			}
		}
	}

	public void start()
	{
		if (!corriendo)
		{
			inicio = SystemClock.elapsedRealtime();
			corriendo = true;
		}
	}

	// Suma el tiempo desde start y lo guarda
	public void stop()
	{
		if (corriendo)
		{
			acumulado += SystemClock.elapsedRealtime() - inicio;
			corriendo = false;
			try
			{
				FileWriter w = new FileWriter(fichero);
				w.write(String.valueOf(acumulado));
				w.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	public long getRawtime()
	{
		// Example: a total of 5000, started at 100000, now 103000 gives 8000.
		return acumulado + (corriendo ? SystemClock.elapsedRealtime() - inicio : 0);
	}

	// Borra el fichero y vuelve a 0 (si corre, cuenta desde ahora)
	public void removeDB()
	{
		fichero.delete();
		acumulado = 0;
		// The running flag is untouched; when not running, start sets inicio again anyway.
		inicio = SystemClock.elapsedRealtime();
	}
}
