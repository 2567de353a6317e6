// Stand-in for the Nortalor server (http://m.examplesoft.example/m/), which can't be had here.
// Data in stubs/data, state in memory.
import com.sun.net.httpserver.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;
import static java.nio.charset.StandardCharsets.UTF_8;
public class NortalorServer {
  static Map<String,String[]> users=new HashMap<>(); // name: password, pin, email, city
  static Map<String,String> sessions=new HashMap<>();
  static Set<String> follows=new LinkedHashSet<>(); // "a b": a follows b
  static List<String[]> blogs=new ArrayList<>(),chat=new ArrayList<>(); // id, user, time or type, message
  static List<String[]> rows(String file) throws Exception {
    return Files.readAllLines(Path.of("stubs/data",file)).stream().map(l->l.split("\\|")).collect(Collectors.toList());
  }
  public static void main(String[] args) throws Exception {
    for (String[] u:rows("users.txt")) users.put(u[0],new String[] {u[1],u[2],u[0]+"@example.org","Chennai"});
    for (String[] f:rows("follows.txt")) follows.add(f[0]+" "+f[1]);
    for (String[] b:rows("blogs.txt")) blogs.add(new String[] {""+blogs.size(),b[0],""+(System.currentTimeMillis()-Long.parseLong(b[1])*3600000),b[2]});
    for (String[] c:rows("chat.txt")) chat.add(new String[] {""+(chat.size()+1),c[0],c[1],c[2]});
    HttpServer server=HttpServer.create(new InetSocketAddress("127.0.0.1",Integer.parseInt(args[0])),0);
    server.createContext("/m/",ex->{
      String reply;
      try {
        Map<String,String> p=new HashMap<>();
        for (String kv:new String(ex.getRequestBody().readAllBytes(),UTF_8).split("&")) {
          String[] nv=kv.split("=",2);
          if (nv.length==2) p.put(nv[0],URLDecoder.decode(nv[1],UTF_8));
        }
        reply=answer(ex.getRequestURI().getPath().substring(3),p);
      }
      catch (Exception e) { reply=msg("error",e.toString()); }
      byte[] out=reply.getBytes(UTF_8);
      ex.sendResponseHeaders(200,out.length);
      ex.getResponseBody().write(out);
      ex.close();
    });
    server.start();
  }
  static String q(String s) { return "'"+s.replace("\\","\\\\").replace("'","\\'")+"'"; }
  static String msg(String key,String text) { return "{"+key+":"+q(text)+"}"; }
  static String result(Stream<String> items) { return "{result:["+items.collect(Collectors.joining(","))+"]}"; }
  static String item(String... r) {
    return "{id:"+r[0]+",message:"+q(r[3])+(r[2].matches("\\d+") ? ",time:"+r[2] : ",type:"+r[2])+",author:{username:"+q(r[1])+"}}";
  }
  static String login(String name) {
    String session=UUID.randomUUID().toString();
    sessions.put(session,name);
    return "{user:"+q(name)+",session:"+q(session)+",msg:"+q("Welcome "+name)+"}";
  }
  static String answer(String path,Map<String,String> p) throws Exception {
    if (path.startsWith("admin/")) {
      String[] c=new String(Base64.getDecoder().decode(p.get("user")),UTF_8).split(":",2),u=users.get(c[0]);
      if (path.equals("admin/login/")) return u!=null&&u[0].equals(c[1]) ? login(c[0]) : msg("error","Wrong user name or password");
      if (path.equals("admin/register/")) {
        if (u!=null||c[0].isEmpty()) return msg("error","The name "+c[0]+" is taken");
        users.put(c[0],new String[] {c[1],p.get("pin"),"",""});
        return login(c[0]);
      }
      if (u==null||!c[1].startsWith(u[1]+"/")) return msg("error","Wrong user name or PIN");
      u[0]=c[1].substring(u[1].length()+1);
      return msg("msg","Password changed");
    }
    if (path.startsWith("today/")) {
      List<String[]> lines=rows(path.substring(6)+".txt");
      return msg("text",lines.get(java.time.LocalDate.now().getDayOfYear()%lines.size())[0]);
    }
    if (path.equals("content/1001")) return p.get("version").compareTo("1.4.0")<0
      ? "{form:[{name:lbl,type:label,l:'Version 1.4.0 is out'},{name:downloadurl,type:text,l:Download,w:100,d:'http://m.examplesoft.example/d/nortalor-1.4.0.jad'}]}"
      : msg("text","Nortalor "+p.get("version")+" is the newest version.");
    if (path.equals("rss/")) return result(rows("rss.txt").stream().map(r->item("0",r[0],"m",r[1])));
    if (path.equals("feedback")) return msg("msg","Thank you for your feedback, "+p.get("name"));
    if (path.equals("forward")) return msg("msg","SMS sent to "+p.get("smsphone"));
    List<String[]> words=rows("words.txt");
    if (path.startsWith("lib/starts/")) return result(words.stream().filter(w->w[0].startsWith(path.substring(11))).map(w->q(w[0])));
    if (path.equals("lib")) return words.stream().filter(w->w[0].equals(p.get("word"))).map(w->msg("msg",w[0]+": "+w[1])).findFirst().orElse(msg("error",p.get("word")+": not found"));
    if (path.endsWith("/list")) return result(chat.stream().filter(c->Integer.parseInt(c[0])>Integer.parseInt(p.get("since"))).map(c->item(c)));
    String me=sessions.get(p.get("session"));
    if (me==null) return msg("error","Please login first");
    String[] u=users.get(me);
    if (path.startsWith("chat/")) {
      chat.add(new String[] {""+(chat.size()+1),me,"m",p.get("text")});
      return result(Stream.of(item(chat.get(chat.size()-1))));
    }
    if (path.equals("user/profile")) return "{form:[{name:email,type:text,l:email,w:40,d:"+q(u[2])+"},{name:city,type:text,l:City,w:40,d:"+q(u[3])+"}]}";
    if (path.equals("user/update/")) {
      u[2]=p.get("email");
      u[3]=p.get("city");
      return msg("msg","Profile updated");
    }
    if (path.equals("user/unfollow")) {
      follows.remove(me+" "+p.get("user"));
      return msg("msg","You no longer follow "+p.get("user"));
    }
    int count=Integer.parseInt(p.get("count"));
    if (path.startsWith("user/follow")) {
      int side=path.endsWith("following") ? 0 : 1;
      return result(follows.stream().map(f->f.split(" ")).filter(f->f[side].equals(me)).limit(count).map(f->"{username:"+q(f[1-side])+"}"));
    }
    if (path.equals("user/notices")) return result(follows.stream().map(f->f.split(" ")).filter(f->f[1].equals(me)).limit(count).map(f->item("0",f[0],"m",f[0]+" follows you")));
    String feed=path.substring(9); // blogs/v1/mine, following or all
    return result(blogs.stream().filter(b->feed.equals("all")||(feed.equals("mine") ? b[1].equals(me) : follows.contains(me+" "+b[1])))
      .sorted((a,b)->b[2].compareTo(a[2])).limit(count).map(b->item(b)));
  }
}
