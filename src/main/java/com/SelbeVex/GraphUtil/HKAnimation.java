/*
 * The builder collects a from, to and duration per property; start posts a Runnable that runs
 * every 16 ms and recomputes each value from the time since start rather than adding increments,
 * then redraws the object's view. Once the longest duration plus the finish delay has passed,
 * onFinish runs once and no more steps are posted.
 */
package com.SelbeVex.GraphUtil;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Animacion lineal de propiedades de un objeto, avanzada en el hilo principal por el tiempo
 * transcurrido (SystemClock) mientras dura.
 */
public class HKAnimation
{
	private static final int X = 0, Y = 1, ALPHA = 2, ALTO = 3, ANCHO = 4;
	private static final long PASO = 16;

	private final HKAbstractObject objeto;
	// {desde, hasta, segundos} por propiedad, null si no se anima
	private final float[][] props;
	private final float retardo;
	private HKAnimationCallback callback = new HKAnimationCallback();
	private Handler handler;
	private long inicio;

	public static class AnimatorBuilder
	{
		private final HKAbstractObject objeto;
		private final float[][] props = new float[5][];
		private float retardo;

		public AnimatorBuilder(HKAbstractObject objeto)
		{
			this.objeto = objeto;
		}

		public AnimatorBuilder setX(float from, float to, float seconds) { props[X] = new float[]{from, to, seconds}; return this; }
		public AnimatorBuilder setY(float from, float to, float seconds) { props[Y] = new float[]{from, to, seconds}; return this; }
		public AnimatorBuilder setAlpha(float from, float to, float seconds) { props[ALPHA] = new float[]{from, to, seconds}; return this; }
		public AnimatorBuilder setHeight(float from, float to, float seconds) { props[ALTO] = new float[]{from, to, seconds}; return this; }
		public AnimatorBuilder setWidth(float from, float to, float seconds) { props[ANCHO] = new float[]{from, to, seconds}; return this; }

		public AnimatorBuilder setFinishDelay(float seconds)
		{
			retardo = seconds;
			return this;
		}

		public HKAnimation create()
		{
			return new HKAnimation(objeto, props, retardo);
		}
	}

	private HKAnimation(HKAbstractObject objeto, float[][] props, float retardo)
	{
		this.objeto = objeto;
		this.props = props;
		this.retardo = retardo;
	}

	public HKAnimation setCallbackListener(HKAnimationCallback callback)
	{
		this.callback = callback;
		return this;
	}

	// Un objeto oculto se muestra (estado 3) al animarse
	public void start()
	{
		// State 3 draws the object but keeps touches from it, and it stays 3 after the animation
		// ends.
		if (objeto.estado == 4)
			objeto.setHObjectState(3);
		inicio = SystemClock.uptimeMillis();
		handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(paso, PASO);
	}

	private final Runnable paso = new Runnable()
	{
		@Override
		public void run()
		{
			float t = (SystemClock.uptimeMillis() - inicio) / 1000f;
			float total = 0;
			for (int i = 0; i < props.length; i++)
			{
				float[] q = props[i];
				if (q == null)
					continue;
				total = Math.max(total, q[2]);
				// Example: X from 0 to 100 over 2 s gives 25 at t 0.5 s and stays 100 after 2 s; a
				// zero duration jumps straight to the end value.
				float f = q[2] > 0 ? Math.min(t / q[2], 1f) : 1f;
				aplica(i, q[0] + (q[1] - q[0]) * f);
			}
			HKView vista = objeto.getVista();
			if (vista != null)
				vista.invalidate();

			// During the finish delay the steps keep setting the final values, so onTick_height
			// still fires with equal heights.
			if (t >= total + retardo)
				callback.onFinish(objeto);
			else
				handler.postDelayed(this, PASO);
		}
	};

	private void aplica(int propiedad, float v)
	{
		switch (propiedad)
		{
			case X: objeto.setposX(v); break;
			case Y: objeto.setposY(v); break;
			// The cast truncates, so 127.9 becomes 127.
			case ALPHA: objeto.setAlpha((int) v); break;
			case ALTO:
				float anterior = objeto.getAlto();
				objeto.setAlto(v);
				callback.onTick_height(anterior, v, objeto);
				break;
			case ANCHO: objeto.setAncho(v); break;
		}
	}
}
