/*
 * Extends the base print options with text-layout settings: characters and lines per inch, column
 * count, pretty-print and no-wrap, plus text margins set through inherited setters. Options come
 * in three ways. fromIntent3 reads them from Intent extras. parseRange reads a space-separated
 * name=value string, sending each pair through setOption and keeping unrecognised pairs as Choice
 * entries. The setters set them directly. The options leave again through toIntent, toArray and
 * toString, each of which puts this class's values before the base class's. Each field starts at
 * -1 for "not set", and the two flags store 1, 0 or -1 so an unset flag can be told apart from
 * false.
 */
package vn.soldarix.apf.printoption;

import android.content.Intent;

import java.util.ArrayList;

public class PrintOptions2 extends PrintOptions {
    private int charsPerInch  = -1;

    private int linesPerInch = -1;
    private int numColumns = -1;
    /**
     * Tri-state flag: 1 is true, 0 is false and -1 means never set. fromIntent3 copies any int
     * here without checking, so isPrettyPrint reports true only for exactly 1.
     */
    private int prettyPrint = -1;
    private int noWrap = -1;

    /**
     * Returns false and keeps the old value for 0 or any negative other than -1. For example, 12
     * is stored, 0 is rejected and -1 clears the setting back to unset.
     */
    public boolean setCharsPerInch(int charsPerInch)
    {
        boolean upd = false;
        if (charsPerInch == -1 || charsPerInch>0)
        {
            this.charsPerInch = charsPerInch;
            upd = true;
        }
        return upd;
    }

    public int getCharsPerInch()
    {
        return charsPerInch;
    }

    public boolean isNoWrap()
    {
    	return this.noWrap==1;
    }
    public PrintOptions2 ()
    {
        this.optionType = 2;
    }
 
    
    /**
     * Returns null for a null intent. Base-class extras are read first, then this class's keys,
     * and a missing key yields -1. The numeric setters accept that -1 as unset and reject a stored
     * 0 or negative value, which leaves the fresh object's -1 in place. The two flags are copied
     * raw.
     */
    public static PrintOptions2 fromIntent3(Intent i)
    {
        PrintOptions2 po = null;
        if (i!=null)
        {
            po = new PrintOptions2 ();

            po.readIntent(i);

            // Restores the type after readIntent, so the result reports type 2 whatever the base
            // extras held.
            po.optionType = 2;
            po.setCharsPerInch (i.getIntExtra ("TxtCPI", -1));
            po.prettyPrint = i.getIntExtra ("TxtPretty",-1);
            po.noWrap = i.getIntExtra ("TxtNoWrap",-1);
            po.setLinesPerInch (i.getIntExtra ("TxtLPI", -1));
            po.setNumColumns (i.getIntExtra ("TxtNumColumn", -1));
            po.setTxtMarginBottom (i.getIntExtra ("TxtMarginBottom", -1));
            po.setTxtMarginLeft (i.getIntExtra ("TxtMarginLeft", -1));
            po.setTxtMarginRight (i.getIntExtra ("TxtMarginRight", -1));
            po.setTxtMarginTop (i.getIntExtra ("TxtMarginTop", -1));
        }
        return po;
    }
 
    /**
     * Returns null for null input. An empty string gives options with nothing set, because its
     * only token has no '=' and is skipped.
     */
    public static PrintOptions2 parseRange (String s)
    {
        PrintOptions2 printOptions = null;

        if (s!=null)
        {
            printOptions = new PrintOptions2 ();
            ArrayList <Choice> choices = new ArrayList<Choice> ();
            // Splits on single spaces only, so a double space yields an empty token that is
            // skipped. A token with two '=' signs splits into three parts and is skipped too.
            String[] tokens = s.split (" ");

            for (String token: tokens)
            {
                String[] values = token.split ("=");
                if (values.length==2 && values[0]!=null && values [1]!=null)
                {
                    // Recognised names are applied and anything else becomes a Choice. Tracing
                    // "cpi=12 foo=bar": cpi sets charsPerInch to 12, and foo/bar becomes the only
                    // Choice. A non-numeric value for a numeric option throws
                    // NumberFormatException out of parseRange.
                    if (!printOptions.setOption (values[0],values[1]))
                        choices.add (new Choice (values[0],values[1],null));
                }
            }
            // Choices are set only when at least one token went unrecognised, so the base choices
            // stay untouched otherwise.
            if (!choices.isEmpty ())
                printOptions.setChoices (choices);
        }
        return printOptions;
    }

    @Override
    protected final boolean setOption (String name, String value)
    {
        //cpi=89 lpi=94 nowrap=true columns=24
        //page-right=30 page-bottom=40 page-top=10 page-left=20
        //prettyprint=true
        boolean upd =super.setOption (name, value);
        // The base class gets the first chance, and names it handles never reach the checks below.
        if (!upd)
        {
            // A recognised name counts as handled even when its setter rejects the value. So
            // "cpi=0" leaves charsPerInch unchanged, yet it is not turned into a Choice.
            upd = true;
            if (name.equals ("cpi")) {
                setCharsPerInch (Integer.parseInt (value));
            }
            else if (name.equals ("lpi")) {
                setLinesPerInch (Integer.parseInt (value));
            }
            else if (name.equals ("nowrap")) {
                // This comparison is case-sensitive, unlike prettyprint below, so "nowrap=True"
                // stores 0.
                setNoWrap (value.equals("true")?true:false);
            }
            else if (name.equals ("columns")) {
                setNumColumns (Integer.parseInt (value));
            }
            else if (name.equals ("page-bottom")) {
                setTxtMarginBottom (Integer.parseInt (value));
            }
            else if (name.equals ("page-left")) {
                setTxtMarginLeft (Integer.parseInt (value));
            }
            else if (name.equals ("page-right")) {
                setTxtMarginRight (Integer.parseInt (value));
            }
            else if (name.equals ("page-top")) {
                setTxtMarginTop (Integer.parseInt (value));
            }
            else if (name.equals ("prettyprint")) {
                setPrettyPrint((value.equalsIgnoreCase ("true"))
                        ?true:false);
            }
            else
                upd = false;
        }
        return upd;
    }

    public int getLinesPerInch()
    {
        return linesPerInch;
    }

    public boolean setLinesPerInch(int linesPerInch)
    {
        boolean upd = false;
        if (linesPerInch == -1 || linesPerInch>0)
        {
            this.linesPerInch = linesPerInch;
            upd = true;
        }
        return upd;
    }

    public int getNumColumns()
    {
        return numColumns;
    }

    public boolean setNumColumns(int numColumns)
    {
        boolean upd = false;
        if (numColumns == -1 || numColumns>0)
        {
            this.numColumns = numColumns;
            upd = true;
        }
        return upd;
    }

    public boolean isPrettyPrint()
    {
        return this.prettyPrint==1;
    }

    /**
     * Always returns true and stores 1 or 0, so after any call the flag is no longer unset.
     */
    public boolean setPrettyPrint(boolean prettyPrint)
    {
        boolean upd = false;

        if (prettyPrint == true)
        {
            this.prettyPrint = 1;
        }
        else if (!prettyPrint)
        {
            this.prettyPrint = 0;
        }
        upd = true;

        return upd;
    }

    @Override
    public String[] toArray() 
    {
        ArrayList<String> l = null ;
        String s_cpi [][] = new String[][]
                {
                {"cpi", String.valueOf(this.charsPerInch)}
            ,   { "lpi",String.valueOf(linesPerInch) }
            ,   {"columns",String.valueOf (this.numColumns)}
            };

        String s_bool[][]= new String[][]{
            {"prettyprint",String.valueOf(this.prettyPrint)}
            ,   {"nowrap",String.valueOf(this.noWrap)}
            };
        
    	// This class's numeric options come first, then its flags (passed with true), then
    	// whatever the base class returns. Unset values are formatted as "-1". The result is null
    	// only when all three parts are empty.
    	ArrayList<String> l1 = toOptionList(s_cpi, false);
    	ArrayList<String> l2 = toOptionList(s_bool, true);
    	l = new ArrayList<String>();
    	l.addAll(l1);
    	l.addAll(l2);
    	
        String[] s = super.toArray();
        if (s!=null)
        {
            for (int i=0,len =s.length;i<len;i++)
                l.add(s[i]);
        }

        s = null;
        if (l.size() >0)
        {
            s = new String[l.size ()];
            l.toArray(s);
        }
        return s;
    }

    @Override
    public Intent toIntent()
    {
        // Returns null when the base class does. Otherwise it adds these fields under the same
        // keys fromIntent3 reads, so the raw values, -1 included, survive a round trip.
        Intent i = super.toIntent();

        if (i!=null)
        {
            i.putExtra ("TxtCPI", charsPerInch);
            i.putExtra ("TxtLPI", linesPerInch);
            i.putExtra ("TxtNoWrap", noWrap);
            i.putExtra ("TxtNumColumn", numColumns);
            i.putExtra ("TxtPretty",prettyPrint);
        }
        return i;
    }

    /**
     * Like setPrettyPrint, this stores 1 or 0 and always reports success.
     */
    public boolean setNoWrap(boolean b)
    {
    	 if (b == true)
         {
             this.noWrap = 1;
         }
         else if (!b)
         {
             this.noWrap = 0;
         }

         return true;
    }
    @Override
    public String toString()
    {
        String s_cpi [][] = new String[][]
                {
                {"cpi", String.valueOf(this.charsPerInch)}
            ,   { "lpi",String.valueOf(linesPerInch) }
            ,   {"columns",String.valueOf (this.numColumns)}
            };

        String s_bool[][]= new String[][]{
                {"prettyprint",String.valueOf(this.prettyPrint)}
                ,   {"nowrap",String.valueOf(this.noWrap)}
                };
           
        // The numeric options are appended first, then the flags into the same buffer, and unlike
        // toArray the flags are passed with false here. The base string follows after a single
        // space, and the space is added only when both parts are non-empty.
        StringBuffer sb =  super.appendOptions (s_bool, false	, super.appendOptions (s_cpi, false, new StringBuffer ()));
        String s = super.toString();
        if (s!=null && s.length()!=0)
        {
            if (sb!=null)
            {
                if (sb.length ()!=0)
                    sb.append (' ');
                sb.append (s);
            }
        }

        
        return sb.toString ();
    }
}
