/*
 * Builds the game's screen tree: a board named juego added to the view, which adds a screen named
 * final when it is started.
 */
package com.seltanor.crucigrama;

import com.SelbeVex.Generic.HarokoAPP;

/**
 * Pantallas del juego: el tablero "juego" en la vista y la pantalla "final" dentro del tablero.
 */
public class JuegoAPP extends HarokoAPP
{
	public JuegoAPP(MainActivity actividad)
	{
		super(actividad);

		CrucigramaScreen juego = new CrucigramaScreen(getMainView(), "juego")
		{
			@Override
			public void initScreen()
			{
				super.initScreen();
				// Tras los hijos del tablero, para quedar encima de todos
				addHObject(new FinalScreen(getMainView(), "final"));
			}
		};
		// Added before the view is sized, so HKView sizes and starts it on the first layout.
		getMainView().addHObject(juego);
	}
}
