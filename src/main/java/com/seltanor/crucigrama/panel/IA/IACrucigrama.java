/*
 * Builds a crossword from a database word list, lets the player fill it in, checks the answers and
 * saves or restores the game as XML. genera() must run its steps in order: cargaListaPalabras
 * loads the words for the current category and language, and generaPanel fills alternating rows
 * and columns with random words that match regex patterns made from letters already placed.
 * estableceDefiniciones then looks up each placed word's database id and definition, and
 * limpiaLetrasPanel blanks every letter so the player can fill them in. All methods share the
 * panel p, and every event goes to the optional IAListener. saveTofile, loadFromFile and
 * limpiaCache all use the same file.xml under USERFILESPATH.
 */
package com.seltanor.crucigrama.panel.IA;

import android.graphics.Color;
import android.util.Log;

import com.seltanor.crucigrama.CrucigramaApplication;
import com.seltanor.crucigrama.panel.Cuadro;
import com.seltanor.crucigrama.panel.TipoFicha;
import com.seltanor.crucigrama.panel.TipoVector;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class IACrucigrama
{
    // Turnos de escritura: 0 horizontal, 1 vertical
    private static final int TX_HORIZONTAL = 0;
    /**
     * Turn values used as both generaPanel's iTurno and escribirPalabra's modo; getListaTurno maps
     * them to rows (0) and columns (1), and iTurno ^= 1 flips between them.
     */
    private static final int TX_VERTICAL = 1;

    /**
     * The current panel; loadFromFile replaces it only after a full parse succeeds.
     */
    private PanelCrucigrama p;
    /**
     * Every distinct word for the current category and language, reloaded by cargaListaPalabras on
     * each genera() call.
     */
    private List<Palabras> lpalabras = new ArrayList<>();
    /**
     * Shuffled working copy of lpalabras for one generation attempt; each placed word is removed
     * so it cannot appear twice in the same panel.
     */
    private List<Palabras> ltrabajo = new ArrayList<>();
    /**
     * Scratch list refilled by each buscarPalabra call with the words that match the pattern.
     */
    private List<Palabras> lcandidatas = new ArrayList<>();
    private List<Palabras> auxPalabras = new ArrayList<>();
    private CrucigramaSQL bbdd;
    /**
     * Shared buffer for getPatron; it is emptied at the start of each call and the result is
     * copied into a new String before returning.
     */
    StringBuilder sBuilder;
    private Random rnd;
    private String bbddCategoria;
    private String bbddCodigoIdioma;
    /**
     * Remaining word and letter hints; they are stored as HelpP and HelpL in the saved XML and
     * restored by loadFromFile.
     */
    private int AyudasDisponiblesPalabras;
    private int AyudasDisponiblesLetras;
    /**
     * May be null; every callback below is guarded by a null check.
     */
    private IAListener listener;

    /**
     * Replaces any previous listener; only one listener is notified.
     */
    public void setListener(IAListener l)
    {
        listener = l;
    }

    public interface IAListener
    {
        void onLetraResuelta(LetraCuadro c, TipoVector v, RangoCrucigrama rc);
        void onLetraFallada(LetraCuadro c);
        void onPalabraResuelta(TipoVector v, RangoCrucigrama rc);
        void onJuegoResuelto();
        void onJuegoFabricado();
        void onJuegoGuardado();
        void onJuegoGuardadoError();
        void onJuegoCargado();
        void onJuegoCargadoError();
    }

    /**
     * The panel is built with alto before ancho, following PanelCrucigrama's own argument order;
     * the defaults are category "general", language "es" and zero hints of each kind.
     */
    public IACrucigrama(int ancho, int alto, CrucigramaSQL db)
    {
        bbdd = db;
        p = new PanelCrucigrama(alto, ancho);
        sBuilder = new StringBuilder();
        rnd = new Random();
        bbddCategoria = "general";
        bbddCodigoIdioma = "es";
        AyudasDisponiblesPalabras = 0;
        AyudasDisponiblesLetras = 0;
    }

    /**
     * Takes effect on the next genera() or saveTofile call; loadFromFile overwrites both values
     * with those from the file.
     */
    public void setParametrosbd(String cat, String id)
    {
        bbddCategoria = cat;
        bbddCodigoIdioma = id;
    }

    private void cargaListaPalabras() {
        lpalabras.clear();
        lpalabras.addAll(bbdd.getListaPalabrasDiferentes(bbddCategoria, bbddCodigoIdioma));
    }

    public int getAyudasDisponiblesPalabra() { return AyudasDisponiblesPalabras; }
    public int getAyudasDisponiblesLetra() { return AyudasDisponiblesLetras; }

    public void setAyudasDisponibles(int aPalabras, int aLetras)
    {
        AyudasDisponiblesLetras = aLetras;
        AyudasDisponiblesPalabras = aPalabras;
    }

    /**
     * Writes the root harokoCrucigrama, then a Crucigrama element holding the size, category,
     * language and hint counts, then a CuadrosPanel list with one Cuadro element per cell. Clue
     * cells store pD and pI, which hold the database ids set by estableceDefiniciones so
     * loadFromFile can fetch definitions and words again. Letter cells store the letter's int code
     * as text. The file is overwritten each time. Only a TransformerException reports
     * onJuegoGuardadoError; a ParserConfigurationException is printed and nothing is sent to the
     * listener.
     */
    public void saveTofile()
    {
        Element element;
        Element root;
        Document doc;
        List<Cuadro> lc = p.getListaCuadros(TipoFicha.ANY);


        try
        {
            doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            root = doc.createElement("harokoCrucigrama");
            doc.appendChild(root);

            //datos del crucigrama
            element = doc.createElement("Crucigrama");
            root.appendChild(element);
            element.setAttribute("ALTO",String.valueOf(PanelCrucigrama.ALTO));
            element.setAttribute("ANCHO",String.valueOf(PanelCrucigrama.ANCHO));
            element.setAttribute("CATEGORIA",bbddCategoria);
            element.setAttribute("IDIOMA",bbddCodigoIdioma);
            element.setAttribute("HelpP",String.valueOf(AyudasDisponiblesPalabras));
            element.setAttribute("HelpL",String.valueOf(AyudasDisponiblesLetras));
            // The current time in milliseconds serves as the game id; loadFromFile never reads it
            // back.
            element.setAttribute("id",String.valueOf(System.currentTimeMillis()));
            element.setAttribute("SO", "ANDROID");

            //cuadros
            Element elemcuadros = doc.createElement("CuadrosPanel");
            element.appendChild(elemcuadros);

            for(Cuadro c : lc)
            {
                Element cc = doc.createElement("Cuadro");
                cc.setAttribute("X",String.valueOf(c.x));
                cc.setAttribute("Y",String.valueOf(c.y));
                cc.setAttribute("valor",c.valor.toString());
                if(c instanceof PistaCuadro)
                {
                    cc.setAttribute("pD",String.valueOf(((PistaCuadro) c).longpistaDerecha));
                    cc.setAttribute("pI",String.valueOf(((PistaCuadro) c).longpistaInferior));
                    cc.setAttribute("blk",String.valueOf(((PistaCuadro) c).estaBloqueado()));
                    cc.setAttribute("rD",String.valueOf(((PistaCuadro) c).flagresueltoDerecha));
                    cc.setAttribute("rI",String.valueOf(((PistaCuadro) c).flagresueltoInferior));
                }
                else
                if(c instanceof LetraCuadro)
                {
                    cc.appendChild(doc.createTextNode(String.valueOf(((LetraCuadro) c).getLetra())));
                    cc.setAttribute("rL",String.valueOf(((LetraCuadro) c).getFlagresueltoletra()));
                }
                elemcuadros.appendChild(cc);
            }

            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            DOMSource source = new DOMSource(doc);
            StreamResult result = new StreamResult(new File(CrucigramaApplication.USERFILESPATH + "/file.xml"));

            transformer.transform(source, result);
            if (listener != null)
                listener.onJuegoGuardado();

        }
        catch (ParserConfigurationException pce)
        {
            pce.printStackTrace();
        }
        catch (TransformerException tfe)
        {
            tfe.printStackTrace();
            if (listener != null)
                listener.onJuegoGuardadoError();
        }
    }

    /**
     * Parses file.xml into a new panel pp and assigns it to p only at the end, so any exception
     * leaves the current game untouched and reports onJuegoCargadoError. This includes a missing
     * file, a missing Crucigrama element or a non-numeric attribute. Category and language are
     * read first because the clue lookups below need them.
     */
    public void loadFromFile()
    {
        try
        {
            File file = new File(CrucigramaApplication.USERFILESPATH + "/file.xml");
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            try
            {
                // Blocks DOCTYPE declarations when the parser supports the feature; if it does
                // not, parsing goes ahead without it.
                dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            }
            catch (ParserConfigurationException ignored)
            {
                // el parser no admite la opción; se sigue sin ella
            }
            dbFactory.setExpandEntityReferences(false);
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse(file);

            doc.getDocumentElement().normalize();

            NodeList nList = doc.getElementsByTagName("Crucigrama");

            Node node = nList.item(0);
            Element element = (Element) node;


            int ALTO = Integer.valueOf(element.getAttribute("ALTO"));
            int ANCHO = Integer.valueOf(element.getAttribute("ANCHO"));
            bbddCategoria = element.getAttribute("CATEGORIA");
            bbddCodigoIdioma = element.getAttribute("IDIOMA");
            AyudasDisponiblesLetras = Integer.valueOf(element.getAttribute("HelpL"));
            AyudasDisponiblesPalabras = Integer.valueOf(element.getAttribute("HelpP"));

            // The size is taken from the file, but the saved attributes come from the static
            // PanelCrucigrama.ALTO and ANCHO.
            PanelCrucigrama pp = new PanelCrucigrama(ALTO, ANCHO);

            NodeList cuadrosList = doc.getElementsByTagName("Cuadro");

            int i = 0;
            while(i < cuadrosList.getLength())
            {
                node = cuadrosList.item(i);
                // Cuadro elements whose valor is neither LETRA nor PISTA are skipped, so those
                // cells keep whatever new PanelCrucigrama gave them.
                if (node.getNodeType() == Node.ELEMENT_NODE)
                {
                    element = (Element) node;
                    String valor = element.getAttribute("valor");
                    if (valor.equals("LETRA"))
                    {
                        Cuadro c = pp.getCuadro(Integer.valueOf(element.getAttribute("X")), Integer.valueOf(element.getAttribute("Y")));
                        // The text content is the letter's numeric code as saveTofile wrote it,
                        // parsed back with Integer.valueOf.
                        LetraCuadro lc = new LetraCuadro(c.x,c.y,Integer.valueOf(node.getTextContent()));
                        lc.setFlagresueltoletra(Boolean.valueOf(element.getAttribute("rL")));
                        pp.SetCuadro(lc);
                    }
                    else if (valor.equals("PISTA"))
                    {
                        PistaCuadro pc = new PistaCuadro();
                        Boolean bloqueado = Boolean.valueOf(element.getAttribute("blk"));
                        pc.x = Integer.valueOf(element.getAttribute("X"));
                        pc.y = Integer.valueOf(element.getAttribute("Y"));
                        pc.longpistaDerecha = Integer.valueOf(element.getAttribute("pD"));
                        pc.longpistaInferior = Integer.valueOf(element.getAttribute("pI"));
                        pc.flagresueltoDerecha = Boolean.valueOf(element.getAttribute("rD"));
                        pc.flagresueltoInferior = Boolean.valueOf(element.getAttribute("rI"));

                        // pD and pI are database ids, so definitions and answer words are fetched
                        // again from the database instead of being read from the file.
                        pc.definicionDerecha = bbdd.getDefinicionByID(pc.longpistaDerecha,bbddCategoria,bbddCodigoIdioma);
                        pc.definicionInferior = bbdd.getDefinicionByID(pc.longpistaInferior,bbddCategoria,bbddCodigoIdioma);

                        pc.palabrasDerecha = bbdd.getPalabraByID(pc.longpistaDerecha,bbddCategoria,bbddCodigoIdioma);
                        pc.palabrasInferior = bbdd.getPalabraByID(pc.longpistaInferior,bbddCategoria,bbddCodigoIdioma);

                        // The lock is applied after all fields are set, going through bloquear()
                        // as generated panels do.
                        if(bloqueado)
                            pc.bloquear();
                        pp.SetCuadro(pc);
                    }
                }
                i++;
            }

            p = pp;

            if (listener != null)
                listener.onJuegoCargado();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            if (listener != null)
                listener.onJuegoCargadoError();
        }
    }

    /**
     * Devuelve el patrón (expresión regular) de los cuadros entre desde y hasta:
     * - cada letra ya escrita aparece tal cual,
     * - cada pista libre aparece como el comodín ".",
     * - una pista bloqueada corta el patrón,
     * - los comodines del final se quitan y se sustituyen por ".{0,n}", siendo n
     *   el número de comodines quitados.
     */

    private String getPatron(List<Cuadro> lc, int desde, int hasta)
    {
        int iContador = 0;
        sBuilder.delete(0,sBuilder.length());
        for(int i=desde; i<=hasta; i++)
        {
            Cuadro c = lc.get(i);
            if(c instanceof PistaCuadro)
            {
                if(((PistaCuadro)c).estaBloqueado())
                    break;
                else
                    sBuilder.append(".");
            }
            else
            {
                sBuilder.append(Character.toString((char)((LetraCuadro)c).getLetra()));
            }
        }

        for(int i=sBuilder.length()-1; i>=0; i--)
        {
            if(!Character.isLetter(sBuilder.charAt(i)))
            {   //sbuilder acabará teniendo una letra como último elemento
                sBuilder.deleteCharAt(i);
                iContador++;
            }
            else
            {
                break;
            }
        }
        // Example: free clue, 'A', free clue, free clue gives ".A.." at first. The two trailing
        // dots are removed, so the result is ".A.{0,2}". If every cell is free, such as four dots,
        // all are removed and the result is ".{0,4}".
        return sBuilder + ".{0," + iContador + "}";
    }

    /**
     * Returns a random word from ltrabajo that matches the whole pattern, or null when none does.
     * Two cheap filters run before the regex.
     */
    private Palabras buscarPalabra(String patron)
    {
        lcandidatas.clear();

        // The length of the fixed part: the text before "{" minus the "." of ".{". For ".A.{0,2}"
        // that is 3 − 1 = 2, and rango is 2, so no word longer than 4 can match.
        int longcoincidir = patron.substring(0,patron.indexOf("{")).length()-1;
        int rango = Integer.valueOf(patron.substring(patron.indexOf(",")+1, patron.indexOf("}")));
        for(Palabras palabra : ltrabajo)
        {
            if(palabra.transformada.length() > longcoincidir + rango)
                continue;

            // When the pattern starts with a fixed letter, words with a different first letter are
            // skipped without running the regex.
            if((patron.charAt(0) != '.') &&
                    (palabra.transformada.charAt(0) != patron.charAt(0)))
            {
                continue;
            }

            if(palabra.transformada.matches(patron))
            {
                lcandidatas.add(palabra);
            }
        }
        if(!lcandidatas.isEmpty())
        {
            return lcandidatas.get(rnd.nextInt(lcandidatas.size()));
        }
        return null;
    }

    /**
     * Writes palabra starting at index desde along the iterator's row or column. It returns false
     * for a null word, or when any target cell is blocked; in that case nothing has been written
     * yet, so the panel is unchanged. On success it blocks the cell just past the word, which ends
     * it.
     */
    private boolean escribirPalabra(String palabra, int desde, Cuadro iterador, int modo)
    {
        int x = 0, y = 0;

        if(palabra == null)
            return false;

        // The index along the line becomes the moving coordinate, and the iterator supplies the
        // fixed one.
        if(modo == TX_VERTICAL)
            y = desde;
        else if(modo == TX_HORIZONTAL)
            x = desde;

        if(modo == TX_VERTICAL)
        {
            x = iterador.x;
        }
        else if(modo == TX_HORIZONTAL)
        {
            y = iterador.y;
        }

        if(modo == TX_VERTICAL)
        {
            for(int i=0; i<palabra.length(); i++)
                if(p.getCuadro(x, y + i).estaBloqueado())
                    return false;
        }
        else if(modo == TX_HORIZONTAL)
        {
            for(int i=0; i<palabra.length(); i++)
                if(p.getCuadro(x + i, y).estaBloqueado())
                    return false;
        }

        if(modo == TX_VERTICAL)
        {

            // Each letter becomes a new LetraCuadro, replacing the cell object. For this reason
            // generaPanel fetches the line again after a successful write.
            for(int i=0; i<palabra.length(); i++)
            {
                char c = palabra.charAt(i);
                p.SetCuadro(new LetraCuadro(x, y,c));
                y++;
            }
        }
        else if(modo == TX_HORIZONTAL)
        {

            for(int i=0; i<palabra.length(); i++)
            {
                char c = palabra.charAt(i);
                p.SetCuadro(new LetraCuadro(x, y,c));
                x++;
            }
        }
        // Example: a horizontal word of length 4 starting at x=3 leaves x=7; if ANCHO is 7 that
        // cell is outside the panel and is not blocked. Both coordinates are tested in either
        // mode, so the block is also skipped for a horizontal word on row ALTO or a vertical word
        // on column ANCHO.
        boolean bDesborde = false;
        // Se bloquea el cuadro siguiente a la palabra, salvo que quede fuera del panel.
        if(x == PanelCrucigrama.ANCHO)
        {
            bDesborde = true;
        }

        if(y == PanelCrucigrama.ALTO)
        {
            bDesborde = true;
        }

        if(!bDesborde)
        p.getCuadro(x,y).bloquear();
        return true;
    }

    /**
     * Any turn other than 0 or 1 returns null.
     */
    private List<Cuadro> getListaTurno(int turno, Cuadro iterador)
    {
        List<Cuadro> lCuadros = null;
        switch(turno)
        {
            case 0:
                lCuadros = p.getHorizontal(iterador);
                break;
            case 1:
                lCuadros = p.getVertical(iterador);
                break;
        }
        return lCuadros;
    }

    /**
     * Repeats whole attempts until one places at least ANCHO+1 words; each attempt resets the
     * panel and reshuffles the full word list. Within an attempt, rows (y = 1, 3, 5…) and columns
     * (x = 1, 3, 5…) take turns. When one kind runs out, only the other is used, and the attempt
     * ends once y > ALTO and x > ANCHO.
     */
    private void generaPanel()
    {
        int iContadorPalabras;
        List<Cuadro> lCuadros = null;
        Cuadro cIterador = null;

        do
        {
            p.reset();
            ltrabajo.clear();
            ltrabajo.addAll(lpalabras);
            Collections.shuffle(ltrabajo);
            ltrabajo = ltrabajo.subList(0, ltrabajo.size());

            int iTurno = 0;
            boolean bFin = false;
            iContadorPalabras = 0;
            Cuadro cIteradorHorizontal = new Cuadro(1,1,TipoFicha.ANY);
            Cuadro cIteradorVertical = new Cuadro(1,1,TipoFicha.ANY);

            do
            {
                String patron;
                int LLIMITE;
                int LTECHO;
                int extra;
                int recorte;

                if(iTurno == TX_HORIZONTAL)
                {
                    lCuadros = getListaTurno(iTurno, cIteradorHorizontal);
                    cIterador = cIteradorHorizontal;
                }
                else
                if(iTurno == TX_VERTICAL)
                {
                    lCuadros = getListaTurno(iTurno, cIteradorVertical);
                    cIterador = cIteradorVertical;
                }

                // Index 0 is skipped and the scan starts at 1; on success the cell at i−1 is cast
                // to PistaCuadro, so the cell before each word start must be a clue.
                LLIMITE = 1;
                LTECHO = lCuadros.size()-1;

                int i = LLIMITE;
                while(i < LTECHO)
                {
                    // The pattern always runs from i to the current end LTECHO, so letters already
                    // placed by crossing words constrain which words fit.
                    patron = getPatron(lCuadros, i, LTECHO);
                    // si hay una letra al principio, se salta también su pista
                    if(lCuadros.get(i) instanceof LetraCuadro)
                        extra = 2;
                    else
                        extra = 1;

                    if(lCuadros.get(LTECHO) instanceof LetraCuadro)
                        recorte = 2;
                    else
                        recorte = 1;

                    Palabras palabra = buscarPalabra(patron);

                    // On failure the start moves forward. If it passes LTECHO, the end is pulled
                    // back by one cell (two if the last cell is a letter) and the scan starts
                    // again from 1, so shorter words are tried. A start that lands exactly on
                    // LTECHO ends the line instead.
                    if((palabra == null) || !escribirPalabra(palabra.transformada,i,cIterador, iTurno))
                    {
                        i += extra;

                        if(i > LTECHO)
                        {
                            // se acorta el final de la línea y se vuelve a empezar
                            LTECHO -= recorte;
                            i = LLIMITE;
                        }
                    }
                    else
                    {
                        // The word is linked to its clue cell, removed from ltrabajo, and the scan
                        // jumps over the word plus the blocked cell after it.
                        iContadorPalabras++;
                        int long_palabra = palabra.transformada.length();
                        // The line is fetched again because escribirPalabra replaced its cells
                        // with new LetraCuadro objects.
                        lCuadros = getListaTurno(iTurno, cIterador);
                        if(iTurno == TX_HORIZONTAL)
                            ((PistaCuadro)lCuadros.get(i-1)).palabrasDerecha = palabra;
                        else
                            ((PistaCuadro)lCuadros.get(i-1)).palabrasInferior = palabra;
                        ltrabajo.remove(palabra);
                        i += long_palabra;
                        i++;
                    }
                }

                if(iTurno == TX_HORIZONTAL)
                    cIteradorHorizontal.y +=2;
                else
                    cIteradorVertical.x +=2 ;

                // After a row turn, exhausted rows force columns; otherwise exhausted columns
                // force rows; otherwise the turn simply flips.
                if(cIteradorHorizontal.y > PanelCrucigrama.ALTO)
                    iTurno = TX_VERTICAL;
                else
                if(cIteradorVertical.x > PanelCrucigrama.ANCHO)
                    iTurno = TX_HORIZONTAL;
                else
                    iTurno ^= 1;

                if(cIteradorHorizontal.y > PanelCrucigrama.ALTO
                        && cIteradorVertical.x > PanelCrucigrama.ANCHO)
                    bFin = true;
            }
            while(!bFin);

        }
        while(iContadorPalabras < PanelCrucigrama.ANCHO+1);
    }

    /**
     * For each range longer than one letter, this looks up the database id of the word generaPanel
     * attached to the range's clue. It stores the id in longpistaDerecha or longpistaInferior
     * together with the definition. Range ids are numbered in one sequence, horizontals first, so
     * vertical ids continue after the last horizontal one. Single-letter ranges get no id or
     * definition. It fires onJuegoFabricado before genera clears the letters.
     */
    private void estableceDefiniciones()
    {
        List<RangoCrucigrama> lh = p.getRangosPanel(TipoVector.HORIZONTAL);
        List<RangoCrucigrama> lv = p.getRangosPanel(TipoVector.VERTICAL);

        int id = 0;
        for(RangoCrucigrama r : lh)
        {
            if(r.getLetrasLenght() == 1)
                continue;

            int idByPalabra = bbdd.getIDByPalabra(r.pistaOrigen.palabrasDerecha.original,bbddCategoria, bbddCodigoIdioma);
            String def = bbdd.getDefinicionByID(idByPalabra,bbddCategoria,bbddCodigoIdioma);
            r.pistaOrigen.longpistaDerecha = idByPalabra;
            r.pistaOrigen.definicionDerecha = def;
            r.setRangoID(id++);
        }
        for(RangoCrucigrama r : lv)
        {
            if(r.getLetrasLenght() == 1)
                continue;

            int idByPalabra = bbdd.getIDByPalabra(r.pistaOrigen.palabrasInferior.original,bbddCategoria, bbddCodigoIdioma);
            String def = bbdd.getDefinicionByID(idByPalabra,bbddCategoria, bbddCodigoIdioma);
            r.pistaOrigen.longpistaInferior = idByPalabra;
            r.pistaOrigen.definicionInferior = def;
            r.setRangoID(id++);
        }
        if (listener != null)
            listener.onJuegoFabricado();
    }

    /**
     * Returns File.delete's result, which is false when no saved game exists.
     */
    public boolean limpiaCache()
    {
        File file = new File(CrucigramaApplication.USERFILESPATH + "/file.xml");
        return file.delete();
    }

    public int getPanelAncho()
    {
        return PanelCrucigrama.ANCHO;
    }

    public int getPanelAlto()
    {
        return PanelCrucigrama.ALTO;
    }

    public Cuadro getCuadroHelper(int x, int y)
    {
        return p.getCuadro(x,y);
    }

    public RangoCrucigrama getRangoHelper(TipoVector t, Cuadro c)
    {
        return p.getRango(t,c);
    }

    public Iterator<Cuadro> getPanelIterator()
    {
        // Iterates over the cell list of p.clone() rather than of p itself.
        List<Cuadro> l = p.clone().getListaCuadros(TipoFicha.ANY);
        return l.iterator();
    }

    //TODO ahora mismo cada vez que se mete una letra, se recorre el panel.. habría que optimizarlo.
    public void comprueba(int valor, LetraCuadro cuadroLetra, TipoVector tipo, RangoCrucigrama rc)
    {
        // With no listener set, the letter is not checked at all.
        if (listener != null)
            if (rc.coincideLetra(valor, cuadroLetra, tipo))
            {
                listener.onLetraResuelta(cuadroLetra, tipo,rc);

                if(rc.palabraExacta(tipo))
                    listener.onPalabraResuelta(tipo, rc);

                if(crucigramaResuelto())
                    listener.onJuegoResuelto();

            }
            else
            {
                listener.onLetraFallada(cuadroLetra);
            }
    }

    public boolean coincideLetra(int valor, LetraCuadro cuadroLetra, TipoVector tipo)
    {
        RangoCrucigrama rc = p.getRango(tipo, cuadroLetra);
        return rc.coincideLetra(valor, cuadroLetra, tipo);
    }

    /**
     * True only when the same range is exact in both directions.
     */
    public boolean rangosCorrectos(RangoCrucigrama rc)
    {
        return rc.palabraExacta(TipoVector.HORIZONTAL) && rc.palabraExacta(TipoVector.VERTICAL);
    }

    /**
     * Checks every horizontal range, then every vertical range only if all horizontals are exact;
     * it stops at the first range that is not exact. Unlike the other loops here, single-letter
     * ranges are not skipped.
     */
    public boolean crucigramaResuelto()
    {
        boolean bTerminado = true;
        List<RangoCrucigrama> lh = p.getRangosPanel(TipoVector.HORIZONTAL);
        List<RangoCrucigrama> lv = p.getRangosPanel(TipoVector.VERTICAL);

        for(RangoCrucigrama rc: lh)
            if(!rc.palabraExacta(TipoVector.HORIZONTAL))
            {
                bTerminado = false;
                break;
            }

        if(bTerminado)
        for(RangoCrucigrama rc: lv)
            if(!rc.palabraExacta(TipoVector.VERTICAL))
            {
                bTerminado = false;
                break;
            }

        return bTerminado;
    }

    /**
     * Fills every range longer than one letter with its answer; it always returns true.
     */
    public boolean resolverCrucigrama()
    {
        List<RangoCrucigrama> lh = p.getRangosPanel(TipoVector.HORIZONTAL);
        List<RangoCrucigrama> lv = p.getRangosPanel(TipoVector.VERTICAL);

        for(RangoCrucigrama rc: lh)
            if(rc.getLetrasLenght() > 1 )
                rc.writeRango(TipoVector.HORIZONTAL);

        for(RangoCrucigrama rc: lv)
            if(rc.getLetrasLenght() > 1)
                rc.writeRango(TipoVector.VERTICAL);

        return true;
    }


    /**
     * Letter code 0 marks an empty cell; marcarColoresProgreso leaves such cells uncoloured.
     */
    public void limpiaLetrasPanel()
    {
        List<Cuadro> lc = p.getListaCuadros(TipoFicha.LETRA);
        for(Cuadro c : lc)
            ((LetraCuadro)c).setLetra(0);
    }

    public void resetearColores()
    {
        List<Cuadro> lc = p.getListaCuadros(TipoFicha.LETRA);
        for(Cuadro c : lc)
            ((LetraCuadro)c).resetColor();
    }

    /**
     * Counts the cells marked red by marcarColoresProgreso, so it returns 0 after resetearColores
     * or before any marking.
     */
    public int getErrores()
    {
        int errores = 0;
        List<Cuadro> lc = p.getListaCuadros(TipoFicha.LETRA);
        for(Cuadro c : lc)
            if(((LetraCuadro)c).getColor() == Color.RED)
                errores++;

        return errores;
    }



    /**
     * Letters that match, or are still empty (0), get their colour reset; all others turn red. A
     * cell in both a horizontal and a vertical range is coloured twice, and the result of the
     * vertical pass is what remains.
     */
    public void marcarColoresProgreso()
    {
        List<RangoCrucigrama> lh = p.getRangosPanel(TipoVector.HORIZONTAL);
        List<RangoCrucigrama> lv = p.getRangosPanel(TipoVector.VERTICAL);

        for(RangoCrucigrama rc: lh) {
            if (rc.getLetrasLenght() > 1) {
                for (LetraCuadro letraCuadro : rc.letras) {
                    int letra = letraCuadro.getLetra();
                    if (rc.coincideLetra(letra, letraCuadro, TipoVector.HORIZONTAL) || letra == 0) {
                        letraCuadro.resetColor();
                    } else
                        letraCuadro.setColor(Color.RED);
                }
            }
        }

        for(RangoCrucigrama rc: lv) {
            if (rc.getLetrasLenght() > 1) {
                for (LetraCuadro letraCuadro : rc.letras) {
                    int letra = letraCuadro.getLetra();
                    if (rc.coincideLetra(letra, letraCuadro, TipoVector.VERTICAL) || letra == 0 )
                        letraCuadro.resetColor();
                    else
                        letraCuadro.setColor(Color.RED);
                }
            }
        }

    }

    public void writeRangoWord(RangoCrucigrama rc, TipoVector tv)
    {
        rc.writeRango(tv);
    }

    /**
     * The order matters: definitions are looked up from the words placed by generaPanel, and only
     * after that are the letters cleared for the player.
     */
    public void genera()
    {
        cargaListaPalabras();
        generaPanel();
        estableceDefiniciones();
        limpiaLetrasPanel();
    }

    /**
     * Logs each multi-letter range; the printed ID is the database id that estableceDefiniciones
     * stored in the clue.
     */
    public void printAcrosticos()
    {
        List<RangoCrucigrama> lh = p.getRangosPanel(TipoVector.HORIZONTAL);
        List<RangoCrucigrama> lv = p.getRangosPanel(TipoVector.VERTICAL);

        Log.i("----","---------------------------------------");
        Log.i("----","Horizontales");
        Log.i("----","---------------------------------------");
        for(RangoCrucigrama r: lh)
        {
            if(r.getLetrasLenght() == 1)
                continue;

            Log.i("ID: ", ""+ r.pistaOrigen.longpistaDerecha);
            Log.i("Palabra: " , ""+ r.pistaOrigen.palabrasDerecha.transformada);
            Log.i("Definición: " , "" + r.pistaOrigen.definicionDerecha);
            Log.i("----","");
        }
        Log.i("----","---------------------------------------");
        Log.i("----","Verticales");
        Log.i("----","---------------------------------------");

        for(RangoCrucigrama r : lv)
        {
            if(r.getLetrasLenght() == 1)
                continue;

            Log.i("ID: ", ""+ r.pistaOrigen.longpistaInferior);
            Log.i("Palabra: " , ""+ r.pistaOrigen.palabrasInferior.transformada);
            Log.i("Definición: " , ""+ r.pistaOrigen.definicionInferior);
            Log.i("----","");
        }

    }

    /**
     * Passes 0 to the panel's own print method.
     */
    public void print()
    {
        p.print(0);
    }
}
