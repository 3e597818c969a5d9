/*
 * Stand-in for the lotto game server, which is not rebuilt: a plain server that lets the app's
 * code run on this machine. REST under /v2/mobile/... on the JDK's HTTP server, the live draw on
 * socket.io namespace /loto-betting (netty-socketio). It keeps users, balances, bets, results and
 * statements in memory and computes every answer from what it was given: the users and deposits
 * that its caller adds, the bets that the app places, and the draws. JSON keys are those of the
 * app's remote/*JsonAdapter.kt.
 */
package gameserver;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIONamespace;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class GameServer {
    public static final String ROOM = "group-loto-betting";
    public static final String EVENT = "start-count-down-loto";
    private static final String[][] SETS = {
            // type of betting, first total, last total, payment, category, colour
            {"Small", "210", "810", "1.95", "big_small", "blue"},
            {"Large", "811", "1410", "1.95", "big_small", "red"},
            {"1", "210", "695", "2.8", "range", "yellow"},
            {"2", "696", "763", "4.5", "range", "blue"},
            {"3", "764", "855", "3.8", "range", "green"},
            {"4", "856", "923", "4.5", "range", "red"},
            {"5", "924", "1410", "2.8", "range", "pink"},
    };

    private final Gson gson = new Gson();
    private final int restPort;
    private final int socketPort;
    private final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    private final List<Map<String, Object>> lottoSets = new ArrayList<>();
    private final List<Map<String, Object>> bets = new ArrayList<>();
    private final List<Map<String, Object>> results = new ArrayList<>();
    private final List<Map<String, Object>> statements = new ArrayList<>();
    private final String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
    private int game = 1;
    private HttpServer http;
    private SocketIOServer socket;

    public GameServer(int restPort, int socketPort) {
        this.restPort = restPort;
        this.socketPort = socketPort;
        for (String[] set : SETS) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("_id", newId());
            row.put("type_of_betting", set[0]);
            row.put("start_number", Integer.parseInt(set[1]));
            row.put("end_number", Integer.parseInt(set[2]));
            row.put("payment", Double.parseDouble(set[3]));
            row.put("category", set[4]);
            row.put("type", set[4]);
            row.put("color", set[5]);
            lottoSets.add(row);
        }
    }

    /** Starts both servers on 127.0.0.1. */
    public void start() throws IOException {
        startRest();
        startSocket();
    }

    /** Stops the socket server alone, as a dropped network would; startSocket brings up a new one. */
    public void stopSocket() {
        socket.stop();
    }

    public void startSocket() {
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(socketPort);
        config.getSocketConfig().setReuseAddress(true);
        socket = new SocketIOServer(config);
        SocketIONamespace namespace = socket.addNamespace("/loto-betting");
        namespace.addEventListener("join", Map.class, (client, data, ack) -> client.joinRoom(String.valueOf(data.get("_id"))));
        socket.start();
    }

    public void startRest() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", restPort), 0);
        http.createContext("/v2/mobile/", this::handle);
        http.start();
    }

    /** Stops the REST server alone, so that calls fail to connect while the socket stays up. */
    public void stopRest() {
        http.stop(0);
    }

    /** Runs games by the clock: a count from 129 down to 0, one a second, then a random draw. */
    public void runClock() {
        ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor();
        int[] count = {129};
        clock.scheduleAtFixedRate(() -> {
            if (count[0] >= 0) {
                tick(count[0]--);
            } else {
                draw(randomDraw());
                count[0] = 129;
            }
        }, 1, 1, TimeUnit.SECONDS);
    }

    public synchronized String addUser(String name, String password, double balance) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("_id", newId());
        user.put("user_name", name);
        user.put("account_balances", balance);
        user.put("roles", "player");
        user.put("password", password);
        users.put(name, user);
        return (String) user.get("_id");
    }

    /** Credits a user's balance and writes the deposit into the statement. */
    public synchronized void deposit(String name, double amount) {
        Map<String, Object> user = users.get(name);
        user.put("account_balances", (double) user.get("account_balances") + amount);
        statements.add(statement(user, "Deposite", amount, null));
    }

    public synchronized double balance(String name) {
        return (double) users.get(name).get("account_balances");
    }

    public synchronized List<Map<String, Object>> bets() {
        return new ArrayList<>(bets);
    }

    public synchronized String currentGame() {
        return gameNo(game);
    }

    /** Pushes one count message of the current game. */
    public void tick(int countDown) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("type", "count");
        message.put("countDown", countDown);
        socket.getNamespace("/loto-betting").getRoomOperations(ROOM).sendEvent(EVENT, message);
    }

    /**
     * Draws the given numbers for the current game: settles its bets against their total, keeps
     * the result, starts the next game and pushes the draw.
     */
    public void draw(List<Integer> numbers) {
        synchronized (this) {
            int total = numbers.stream().mapToInt(Integer::intValue).sum();
            Map<String, Object> bigSmall = setFor(total, "big_small");
            Map<String, Object> range = setFor(total, "range");
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("_id", newId());
            result.put("date", now());
            result.put("no", gameNo(game));
            result.put("total_ramdom", String.valueOf(total));
            result.put("set_result_id", bigSmall.get("_id"));
            result.put("color", bigSmall.get("color"));
            result.put("type_of_betting", bigSmall.get("type_of_betting"));
            result.put("category", bigSmall.get("category"));
            result.put("set_result_id_range", range.get("_id"));
            result.put("color_range", range.get("color"));
            result.put("type_of_betting_range", range.get("type_of_betting"));
            result.put("category_range", range.get("category"));
            results.add(result);
            for (Map<String, Object> bet : bets) {
                if (bet.get("no").equals(gameNo(game))) settle(bet, total);
            }
            game++;
        }
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("type", "result");
        message.put("countDown", numbers);
        socket.getNamespace("/loto-betting").getRoomOperations(ROOM).sendEvent(EVENT, message);
    }

    /** Twenty different numbers from 1 to 80. */
    public static List<Integer> randomDraw() {
        List<Integer> all = new ArrayList<>();
        for (int i = 1; i <= 80; i++) all.add(i);
        Collections.shuffle(all, new Random());
        return new ArrayList<>(all.subList(0, 20));
    }

    private void settle(Map<String, Object> bet, int total) {
        Map<String, Object> set = setById((String) bet.get("set_result_id"));
        boolean win = total >= (int) set.get("start_number") && total <= (int) set.get("end_number");
        double amount = Double.parseDouble((String) bet.get("amount"));
        double amountWin = win ? amount * Double.parseDouble((String) bet.get("cast")) : -amount;
        bet.put("win_lose", String.valueOf(win));
        bet.put("amount_win", number(amountWin));
        bet.put("total_ramdom", String.valueOf(total));
        Map<String, Object> user = users.values().stream().filter(u -> u.get("_id").equals(bet.get("user_id"))).findFirst().get();
        if (win) user.put("account_balances", (double) user.get("account_balances") + amountWin);
        statements.add(statement(user, "Loto", amount, amountWin));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring("/v2/mobile/".length()).split("/");
        String body = read(exchange.getRequestBody());
        Object answer;
        synchronized (this) {
            if (path[0].equals("login")) {
                answer = login(gson.fromJson(body, Map.class));
            } else {
                Map<String, Object> user = byToken(exchange.getRequestHeaders().getFirst("Authorization"));
                if (user == null) {
                    answer = refuse("Token is invalid");
                } else if (path[0].equals("getMasterDataLoto")) {
                    answer = mainData(user);
                } else if (path[0].equals("createBetting")) {
                    answer = createBetting(user, gson.fromJson(body, Map.class));
                } else if (path[0].equals("getStatement")) {
                    answer = statement(user);
                } else if (path[0].equals("getList17LotoRamdomResult")) {
                    answer = ok(Map.of("object", results.subList(Math.max(0, results.size() - 17), results.size())));
                } else if (path[0].equals("changePassword")) {
                    answer = changePassword(user, form(body));
                } else {
                    answer = refuse("Unknown call");
                }
            }
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object login(Map<?, ?> request) {
        Map<String, Object> user = users.get(String.valueOf(request.get("user_name")));
        if (user == null || !user.get("password").equals(request.get("password"))) {
            return refuse("User name or password is incorrect");
        }
        String token = UUID.randomUUID().toString();
        user.put("token", token);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user", publicUser(user));
        data.put("token", token);
        return ok(data);
    }

    private Object mainData(Map<String, Object> user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("accountBalances", user.get("account_balances"));
        data.put("lotoSetResult", lottoSets);
        data.put("newResult", gameNo(game));
        if (!results.isEmpty()) {
            Map<String, Object> last = results.get(results.size() - 1);
            data.put("currentResult", List.of(last));
            data.put("oldResult", Map.of("no", last.get("no"), "total_ramdom", last.get("total_ramdom")));
        }
        data.put("currentBetting", myBetting(user, gameNo(game)));
        return ok(data);
    }

    private Object createBetting(Map<String, Object> user, Map<?, ?> request) {
        double amount = ((Number) request.get("amount")).doubleValue();
        double balance = (double) user.get("account_balances");
        Map<String, Object> set = setById(String.valueOf(request.get("set_result_id")));
        if (set == null) return refuse("Unknown lotto set");
        if (amount <= 0 || amount > balance) return refuse("Balance is not enough");
        user.put("account_balances", balance - amount);
        Map<String, Object> bet = new LinkedHashMap<>();
        bet.put("_id", newId());
        bet.put("set_result_id", set.get("_id"));
        bet.put("type_of_betting", set.get("type_of_betting"));
        bet.put("category", set.get("category"));
        bet.put("color", set.get("color"));
        bet.put("user_id", user.get("_id"));
        bet.put("user_name", user.get("user_name"));
        bet.put("bank_account", "");
        bet.put("no", String.valueOf(request.get("no")));
        bet.put("date", String.valueOf(request.get("date")));
        bet.put("filter_date", String.valueOf(request.get("date")));
        bet.put("amount", number(amount));
        bet.put("cast", number(((Number) request.get("cast")).doubleValue()));
        bet.put("total_ramdom", "");
        bets.add(bet);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list5LotoBetting", myBetting(user, (String) bet.get("no")));
        data.put("accountBalances", user.get("account_balances"));
        return ok(data);
    }

    private Object statement(Map<String, Object> user) {
        List<Map<String, Object>> mine = new ArrayList<>();
        List<Map<String, Object>> wins = new ArrayList<>();
        for (Map<String, Object> bet : bets) {
            if (!bet.get("user_id").equals(user.get("_id"))) continue;
            mine.add(bet);
            if ("true".equals(bet.get("win_lose"))) wins.add(bet);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : statements) {
            if (row.get("user_id").equals(user.get("_id"))) rows.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("objLotoBettingWin", wins);
        data.put("objLotoBettingWinLose", mine);
        data.put("objGroupStatement", rows);
        return ok(data);
    }

    private Object changePassword(Map<String, Object> user, Map<String, String> form) {
        if (!user.get("user_name").equals(form.get("user_name")) || form.getOrDefault("password", "").isEmpty()) {
            return refuse("Password was not changed");
        }
        user.put("password", form.get("password"));
        user.remove("token");
        return ok(null);
    }

    private List<Map<String, Object>> myBetting(Map<String, Object> user, String no) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> bet : bets) {
            if (bet.get("user_id").equals(user.get("_id")) && bet.get("no").equals(no)) data.add(bet);
        }
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("_id", no);
        group.put("data", data);
        // Grouped by game, so a user with no bets in it gets no group at all.
        return data.isEmpty() ? List.of() : List.of(group);
    }

    private Map<String, Object> statement(Map<String, Object> user, String note, double amount, Double amountWin) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("_id", newId());
        row.put("user_id", user.get("_id"));
        row.put("date", now());
        row.put("note", note);
        row.put("amount", amount);
        row.put("amount_win", amountWin);
        return row;
    }

    private Map<String, Object> byToken(String token) {
        for (Map<String, Object> user : users.values()) {
            if (token != null && token.equals(user.get("token"))) return user;
        }
        return null;
    }

    private Map<String, Object> setFor(int total, String category) {
        for (Map<String, Object> set : lottoSets) {
            if (set.get("category").equals(category) && total >= (int) set.get("start_number") && total <= (int) set.get("end_number")) {
                return set;
            }
        }
        throw new IllegalArgumentException("No lotto set holds the total " + total);
    }

    private Map<String, Object> setById(String id) {
        return lottoSets.stream().filter(set -> set.get("_id").equals(id)).findFirst().orElse(null);
    }

    private static Map<String, Object> publicUser(Map<String, Object> user) {
        Map<String, Object> copy = new LinkedHashMap<>(user);
        copy.remove("password");
        copy.remove("token");
        return copy;
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", "1");
        answer.put("message", Map.of("code", "1", "descriptions", "Success"));
        answer.put("data", data);
        return answer;
    }

    private static Map<String, Object> refuse(String description) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", "0");
        answer.put("message", Map.of("code", "0", "descriptions", description));
        return answer;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        return form;
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Whole amounts without a fraction, as the app parses them with toInt(). */
    private static String number(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    private String gameNo(int n) {
        return day + String.format("%05d", n);
    }

    private static String now() {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date());
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 24);
    }
}
