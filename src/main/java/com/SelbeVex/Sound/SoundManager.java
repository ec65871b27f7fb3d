/*
 * Plays short sounds through a SoundPool of at most four streams, mapping caller indexes to pool
 * sound ids; initSounds must run before addSound or playSound.
 */
package com.SelbeVex.Sound;

import android.content.Context;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * Sonidos cortos con SoundPool, por indice.
 */
public class SoundManager
{
	private SoundPool pool;
	private SparseIntArray sonidos = new SparseIntArray();
	private Context context;
	private float volumen = 1f;
	private boolean activo = true;

	public void initSounds(Context context)
	{
		this.context = context;
		pool = new SoundPool.Builder().setMaxStreams(4).build();
	}

	public void addSound(int index, int rawId)
	{
		sonidos.put(index, pool.load(context, rawId, 1));
	}

	public void setVolumen(float volumen)
	{
		this.volumen = volumen;
	}

	public void enableSound(boolean activo)
	{
		this.activo = activo;
	}

	public void playSound(int index)
	{
		// Same volume on both channels, priority 1, no loop, normal rate; disabling only stops new
		// plays.
		if (activo)
			pool.play(sonidos.get(index), volumen, volumen, 1, 0, 1f);
	}
}
