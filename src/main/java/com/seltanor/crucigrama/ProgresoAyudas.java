/*
 * Keeps a value from 0 to 9 together with the matching digit image, taken from one of two drawable
 * sets chosen by tipo (0 or any other number). restaValor and sumaValor change the value only
 * after a set number of calls, counted in separate slots of an IncDec_Vector. Each actual change
 * is reported to the HitListener along with this object's id.
 */
package com.seltanor.crucigrama;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.SelbeVex.Generic.IncDec_Vector;
import com.SelbeVex.GraphUtil.HBitmap;

public class ProgresoAyudas
    {
    private HBitmap[] bitmaps;
    /**
     * Slot 0 holds the value, slot 1 counts calls to sumaValor, and slot 2 counts calls to
     * restaValor.
     */
    private IncDec_Vector grad;
    private int intervaloDec;
    private int intervaloInc;
    private int id;
    private HitListener listener;

    public interface HitListener{
        void onHitDec(int dato, int id);
        void onHitInc(int dato, int id);
        }//fin de interface para que el caller reciba cambio de valor

    public ProgresoAyudas(Resources res,int tipo,int inicial,int id)
        {

        int[] ids;
        if(tipo==0) ids= new int[]{
                R.drawable._0,R.drawable._1a,R.drawable._2a,R.drawable._3a,R.drawable._4a,
                R.drawable._5a,R.drawable._6a,R.drawable._7a,R.drawable._8a,R.drawable._9a};
        else        ids= new int[]{
                R.drawable._0,R.drawable._1b,R.drawable._2b,R.drawable._3b,R.drawable._4b,
                R.drawable._5b,R.drawable._6b,R.drawable._7b,R.drawable._8b,R.drawable._9b};

        bitmaps=new HBitmap[]{null,null,null,null,null,null,null,null,null,null,};

        // Index i holds the image for digit i, so getBitmapValor can index directly by the value.
        for(int estados=0;estados<10;estados++)
            bitmaps[estados]=new HBitmap(res,ids[estados],null,null);

        intervaloDec=1;
        intervaloInc=1;
        grad=new IncDec_Vector(3);
        // inicial is added to slot 0 without a range check, so it must be 0 to 9 or getBitmapValor
        // will index outside the array.
        grad.inc(0,inicial);
        this.id=id;

        }

    public void setID(int id)
        {
        this.id=id;
        }
    public void setOnHitListener(HitListener listener)
        {
        this.listener =listener;
        }
    public void setIntervaloDecremento(int decremento)
        {
        intervaloDec=decremento;
        }

    public void setIntervaloIncremento(int incremento)
        {
        intervaloInc=incremento;
        }
    public void setValor(int valor)
        {
        // Clearing both counters drops any partial progress toward the next step. valor has the
        // same 0 to 9 range as inicial.
        grad.reset(0);grad.inc(0,valor);
        grad.reset(1);grad.reset(2);
        }


    public Bitmap getBitmapValor()
        {
        return bitmaps[getValor()].getBitmap();
        }
    public boolean exhausto()
    {return (getValor()==0)?true:false;}
    public int getValor(){return grad.getValue(0);}

    public void restaValor()
        {
        // Example with intervaloDec 3 and value 5: the first two calls only count, and the third
        // drops the value to 4, reports 4 and clears the count. At 0, calls do nothing and are not
        // counted.
        if(getValor()>0) {
            grad.inc(2, 1);
            if (grad.getValue(2) >= intervaloDec)
                {
                grad.dec(0, 1);
                if(listener !=null)
                    listener.onHitDec(grad.getValue(0), id);
                grad.reset(2);
                }
            }
        }
    public void sumaValor()
        {
        // Same scheme upward using intervaloInc, stopping at 9; calls at 9 are not counted.
        if(getValor()<9)
            {
            grad.inc(1, 1);
            if (grad.getValue(1) >= intervaloInc)
                {
                grad.inc(0, 1);
                if(listener !=null)
                    listener.onHitInc(grad.getValue(0), id);

                grad.reset(1);
                }
            }
        }
    }
