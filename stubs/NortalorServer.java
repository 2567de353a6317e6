// Stand-in for the Nortalor server (http://m.examplesoft.example/m/), which can't be had here.
// Run: java stubs/NortalorServer.java PORT (from the project root; data in stubs/data, state in memory).
// The app reaches it as its HTTP proxy. -Dnewest=VERSION sets the newest app version (1.4.0).
import com.sun.net.httpserver.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

public class NortalorServer {
  static final Map<String,String[]> users=new HashMap<>(); // name -> password, pin, email, city
  static final Map<String,String> sessions=new HashMap<>();
  static final Set<String> follows=new LinkedHashSet<>(); // "a b": a follows b
  static final List<String[]> blogs=new ArrayList<>(); // id, user, time, message
  static final List<String[]> chat=new ArrayList<>(); // id, user, type, message
  static final List<String> outbox=new ArrayList<>(),feedback=new ArrayList<>();

  static List<String[]> rows(String file) throws Exception {
    return Files.readAllLines(Path.of("stubs/data",file)).stream().map(l -> l.split("\\|")).collect(Collectors.toList());
  }

  public static void main(String[] args) throws Exception {
    for (String[] u : rows("users.txt")) users.put(u[0],new String[] {u[1],u[2],u[0]+"@example.org","Chennai"});
    for (String[] f : rows("follows.txt")) follows.add(f[0]+" "+f[1]);
    for (String[] b : rows("blogs.txt")) blogs.add(new String[] {""+(blogs.size()+1),b[0],""+(System.currentTimeMillis()-Long.parseLong(b[1])*3600000),b[2]});
    for (String[] c : rows("chat.txt")) chat.add(new String[] {""+(chat.size()+1),c[0],c[1],c[2]});
    HttpServer server=HttpServer.create(new InetSocketAddress("127.0.0.1",Integer.parseInt(args[0])),0);
    server.createContext("/m/",ex -> {
      String reply;
      try {
        Map<String,String> p=new HashMap<>();
        for (String kv : new String(ex.getRequestBody().readAllBytes(),StandardCharsets.UTF_8).split("&")) {
          if (kv.contains("=")) p.put(kv.substring(0,kv.indexOf('=')),URLDecoder.decode(kv.substring(kv.indexOf('=')+1),StandardCharsets.UTF_8));
        }
        reply=answer(ex.getRequestURI().getPath().substring(3),p);
      } catch (Exception e) {
        reply="{\"error\":"+q(e.toString())+"}";
      }
      byte[] out=reply.getBytes(StandardCharsets.UTF_8);
      ex.getResponseHeaders().set("Content-Type","application/json; charset=utf-8");
      ex.sendResponseHeaders(200,out.length);
      ex.getResponseBody().write(out);
      ex.close();
    });
    server.start();
    System.out.println("NortalorServer on port "+args[0]);
  }
  static String q(String s) { return "\""+s.replace("\\","\\\\").replace("\"","\\\"")+"\"";}

  static String msg(String key,String text) { return "{"+q(key)+":"+q(text)+"}";}

  static String item(String[] row,int message) {
    return "{\"id\":"+q(row[0])+",\"message\":"+q(row[message])+(message==3&&row[2].matches("\\d+") ? ",\"time\":"+q(row[2]) : "")
     +",\"type\":"+q(message==3&&!row[2].matches("\\d+") ? row[2] : "m")+",\"author\":{\"username\":"+q(row[1])+"}}";
  }
  static String result(Stream<String> items) { return "{\"result\":["+items.collect(Collectors.joining(","))+"]}";}

  static String[] credentials(Map<String,String> p) {
    String s=new String(Base64.getDecoder().decode(p.get("user")),StandardCharsets.UTF_8);
    return new String[] {s.substring(0,s.indexOf(':')),s.substring(s.indexOf(':')+1)};
  }

  static String login(String name) {
    String session=UUID.randomUUID().toString();
    sessions.put(session,name);
    return "{\"user\":"+q(name)+",\"session\":"+q(session)+",\"msg\":"+q("Welcome "+name)+"}";
  }

  static String[] dayLine(String file) throws Exception {
    List<String[]> lines=rows(file);
    return lines.get(java.time.LocalDate.now().getDayOfYear()%lines.size());
  }

  static String answer(String path,Map<String,String> p) throws Exception {
    if (path.equals("admin/login/")) {
      String[] c=credentials(p);
      return users.containsKey(c[0])&&users.get(c[0])[0].equals(c[1]) ? login(c[0]) : msg("error","Wrong user name or password");
    }
    if (path.equals("admin/register/")) {
      String[] c=credentials(p);
      if (c[0].isEmpty()||users.containsKey(c[0])) return msg("error","The name "+c[0]+" is taken");
      users.put(c[0],new String[] {c[1],p.getOrDefault("pin",""),"",""});
      return login(c[0]);
    }
    if (path.equals("admin/passwd/")) {
      String[] c=credentials(p);
      String[] u=users.get(c[0]);
      if (u==null||!c[1].startsWith(u[1]+"/")) return msg("error","Wrong user name or PIN");
      u[0]=c[1].substring(u[1].length()+1);
      return msg("msg","Password changed");
    }
    if (path.startsWith("today/")) return msg("text",dayLine(path.substring(6)+".txt")[0]);
    if (path.equals("content/1001")) {
      String newest=System.getProperty("newest","1.4.0");
      return Arrays.compare(Stream.of(p.get("version").split("\\.")).mapToInt(Integer::parseInt).toArray(),Stream.of(newest.split("\\.")).mapToInt(Integer::parseInt).toArray())<0
        ? "{\"form\":[{\"name\":\"lbl\",\"type\":\"label\",\"l\":\"Version "+newest+" is out\"},{\"name\":\"downloadurl\",\"type\":\"text\",\"l\":\"Download\",\"w\":100,\"d\":\"http://m.examplesoft.example/d/nortalor-"+newest+".jad\"}]}"
        : msg("text","Nortalor "+p.get("version")+" is the newest version.");
    }
    if (path.equals("rss/")) return result(rows("rss.txt").stream().map(r -> item(new String[] {r[0],r[0],r[1]},2)));
    if (path.equals("feedback")) {
      if (p.getOrDefault("desc","").isBlank()) return msg("error","Please describe your feedback");
      feedback.add(p.get("name")+"|"+p.get("email")+"|"+p.get("type")+"|"+p.get("desc"));
      return msg("msg","Thank you for your feedback, "+p.get("name"));
    }
    if (path.equals("forward")) {
      if (!p.getOrDefault("smsphone","").matches("\\d{6,}")) return msg("error","Please give a phone number");
      outbox.add(p.get("smsphone")+"|"+p.get("msg"));
      return msg("msg","SMS sent to "+p.get("smsphone"));
    }
    if (path.startsWith("lib/starts/"))
      return result(rows("words.txt").stream().filter(w -> w[0].startsWith(path.substring(11))).map(w -> q(w[0])));
    if (path.equals("lib"))
      return rows("words.txt").stream().filter(w -> w[0].equals(p.get("word"))).map(w -> msg("msg",w[0]+": "+w[1])).findFirst().orElse(msg("error",p.get("word")+": not found"));
    if (path.startsWith("chat/")&&path.endsWith("/list")) {
      int since=Integer.parseInt(p.getOrDefault("since","0"));
      return result(chat.stream().filter(c -> Integer.parseInt(c[0])>since).map(c -> item(c,3)));
    }
    String me=sessions.get(p.get("session"));
    if (me==null) return msg("error","Please login first");
    String[] u=users.get(me);
    if (path.startsWith("chat/")) {
      String[] line={""+(chat.size()+1),me,"m",p.get("text")};
      chat.add(line);
      return result(Stream.of(item(line,3)));
    }
    if (path.equals("user/profile"))
      return "{\"form\":[{\"name\":\"email\",\"type\":\"text\",\"l\":\"email\",\"w\":40,\"d\":"+q(u[2])+"},{\"name\":\"city\",\"type\":\"text\",\"l\":\"City\",\"w\":40,\"d\":"+q(u[3])+"}]}";
    if (path.equals("user/update/")) {
      u[2]=p.getOrDefault("email",u[2]);
      u[3]=p.getOrDefault("city",u[3]);
      return msg("msg","Profile updated");
    }
    if (path.equals("user/unfollow")) {
      follows.remove(me+" "+p.get("user"));
      return msg("msg","You no longer follow "+p.get("user"));
    }
    int count=Integer.parseInt(p.getOrDefault("count","20"));
    if (path.equals("user/following")||path.equals("user/followers")) {
      int side=path.endsWith("following") ? 0 : 1;
      return result(follows.stream().map(f -> f.split(" ")).filter(f -> f[side].equals(me)).limit(count).map(f -> "{\"username\":"+q(f[1-side])+"}"));
    }
    if (path.equals("user/notices"))
      return result(follows.stream().map(f -> f.split(" ")).filter(f -> f[1].equals(me)).limit(count).map(f -> item(new String[] {"0",f[0],"",f[0]+" follows you"},3)));
    if (path.startsWith("blogs/v1/")) {
      String feed=path.substring(9);
      return result(blogs.stream().filter(b -> feed.equals("all")||(feed.equals("mine") ? b[1].equals(me) : follows.contains(me+" "+b[1])))
        .sorted((a,b) -> Long.compare(Long.parseLong(b[2]),Long.parseLong(a[2]))).limit(count).map(b -> item(b,3)));
    }
    return msg("error","Unknown request "+path);
  }
}
