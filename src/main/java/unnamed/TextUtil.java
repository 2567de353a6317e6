package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

public final class TextUtil {

  private static Vector translations=null;
  
  public static String[] split(String s,String delims) {
    Tokenizer str=new Tokenizer(s,delims);
    int count=str.countTokens();
    if (count>0) {
      String[] arr=new String[count];
      int id=0;
      while (str.hasMoreTokens()) {
          arr[id++]=str.nextToken();
      }
      return arr;
    }
    else return new String[] {s};
  }

  public static String timeAgo(long date) {
    long tz=TimeZone.getDefault().getRawOffset();
    long diff=System.currentTimeMillis()-(date+tz);
    diff=Math.max(diff,0);
    long days=diff/(1000*60*60*24);
    long weeks=days/7;
    long hours=(diff%(1000*60*60*24))/(1000*60*60);
    long mins=((diff%(1000*60*60*24))%(1000*60*60))/(1000*60);
    String time_ago=mins+" mins";
    if (hours>0) time_ago=hours+" hrs";
    if (days>0) time_ago=days+" days";
    if (weeks>1) time_ago=new Date(date).toString().substring(4,10);
    return time_ago;
  }

  public static String replaceAll(String input, String replaceKey, String replaceValue) {
    StringBuffer output = new StringBuffer();
    int start=0;
    int value=-1;
    while(start<input.length()) {
      value= input.indexOf(replaceKey, start);
      // no more instances found...append the rest of the input string
      if (value<0) {
        output.append(input.substring(start, input.length()));
        break;
      }
      else {
        // append from start up till just before the found replacement key
        output.append(input.substring(start, value));
        // append replacement value
        output.append(replaceValue);
        start = value+replaceKey.length();
      }
    }
    return output.toString();
  }

  public static void loadTranslations(String text) {
      translations=new Vector();
      String[] lines=split(text,"\n\r");
      System.err.println("Total translations:"+lines.length);
      for (int i=0;i<lines.length;i++) {
          String line=lines[i].trim();
          if (line.length()>0) {
              String[] entry=split(line,"/,\"");
              if (entry.length==2) {
                  translations.addElement(entry);
              }
          }
       }
  }

  public static String translate(String text) {
        if (text==null || text.length()==0) return text;
        String[] bits=split(text,"!");
        boolean translate=(!text.startsWith("!"));
        StringBuffer newText=new StringBuffer();
        for (int j=0;j<bits.length;j++) {
          String bit=bits[j];
          boolean coded=bit.length()>1 && bit.charAt(0)>'z' && bit.charAt(1) > 'z';
          if (coded) System.err.println("NO trans:"+bit);
          if (translate && !coded) {
            for (int t=0;t<translations.size();t++) {
              String[] entry=(String[])translations.elementAt(t);
              bit=replaceAll(bit,entry[0],entry[1]);
            }
          }
          newText.append(bit);
          translate = !translate;
        }
        return newText.toString();
  }

  public static String translateMarkup(String str) {
      if (str==null) {
          return str;
      }
      String ST="<l>";
      String ET="</l>";
      String TOKEN=" \u0001";
      str=replaceAll(str,ST,TOKEN);
      str=replaceAll(str,ET,TOKEN);
      String[] bits=split(str,"\u0001");
      StringBuffer s=new StringBuffer();
      boolean translate=true;
      for (int i=0;i<bits.length;i++) {
          String bit=bits[i];
          bit=bit.substring(0,bit.length()-(i<bits.length-1||str.endsWith(TOKEN)?1:0)); //strip the space left by the token
          s.append(translate?bit:translate(bit));
          translate=(!translate);
      }
      return s.toString();
  }

  public static byte[] readResource(Object obj, String path) {
        InputStream is=null;
        byte[] data=null;
        try {
          is=obj.getClass().getResourceAsStream(path);
          if (is==null) throw new Exception("File Does Not Exist");
          ByteArrayOutputStream out=new ByteArrayOutputStream();
          for (int b;(b=is.read())>=0;) out.write(b);
          data=out.toByteArray();
          is.close();
          return data;
        }
        catch (Exception e) {
          System.out.println(e);
          return null;
        }
  }

  public static String readLatin1(byte[] data) {
        InputStreamReader isr=null;
        StringBuffer text=new StringBuffer();
        int p;
        try {
          isr= new InputStreamReader(new ByteArrayInputStream(data),"ISO-8859-1");
          while((p=isr.read())>=0) {
              text.append((char)p);
          }
          isr.close();
        }
        catch (Exception ex) {
          System.out.println(ex);
        }
        System.out.println("Unicode Buffer loaded:"+text.length());
        return text.toString();
   }

}
