// Stand-in for the remote-database connector the sync screen talks to: runs the named SQL commands of
// commands.properties on an H2 database. Request and reply are Java object streams of plain JDK types:
//   request  HashMap {"method": "query" | "batch" | "internal", "limit": Integer, "commands": ArrayList of Object[]{name, Object[] params}}
//   reply    HashMap {"columns": String[] (lower-case), "rows": ArrayList (Object[] per row; plain values for "conversion")}
//   error    HTTP 500, the error text as UTF-8 body.
package connector;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.h2.tools.RunScript;

import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.*;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class ConnectorServer {
    static final String CONNECTOR_VERSION = "2.1", MIN_APP_VERSION = "1.0";

    private final HttpServer server;
    private final Connection conn;
    private final Properties commands = new Properties();

    /** port 0 = a free port; sqlFile may be null (SQL run after the schema, e.g. test data). Binds to loopback. */
    public static ConnectorServer start(int port, String dbFile, String sqlFile) throws Exception {
        return new ConnectorServer(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), dbFile, sqlFile);
    }

    /** args: port, database file (without .mv.db), optional SQL file to load, optional bind address (default loopback). */
    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        InetSocketAddress addr = args.length > 3 ? new InetSocketAddress(args[3], port)
                : new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
        ConnectorServer s = new ConnectorServer(addr, args[1], args.length > 2 ? args[2] : null);
        System.out.println("Connector stand-in listening on " + addr.getHostString() + ":" + s.getPort() + "/rdc");
    }

    private ConnectorServer(InetSocketAddress addr, String dbFile, String sqlFile) throws Exception {
        String path = new File(dbFile).getAbsolutePath();
        boolean isNew = !new File(path + ".mv.db").exists();
        org.h2.Driver.load(); // registered for this class loader: tests may run in several (Robolectric's and the plain one)
        conn = DriverManager.getConnection("jdbc:h2:" + path + ";NON_KEYWORDS=KEY,VALUE", "sa", "");
        if (isNew) runScript(new InputStreamReader(ConnectorServer.class.getResourceAsStream("schema.sql"), StandardCharsets.UTF_8));
        if (sqlFile != null) runScript(Files.newBufferedReader(Paths.get(sqlFile), StandardCharsets.UTF_8));
        try (InputStream in = ConnectorServer.class.getResourceAsStream("commands.properties")) {
            commands.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        server = HttpServer.create(addr, 0);
        server.createContext("/rdc", this::handle);
        server.start();
    }

    private void runScript(Reader r) throws SQLException, IOException {
        try (r) { RunScript.execute(conn, r); }
    }

    public int getPort() { return server.getAddress().getPort(); }

    public void stop() throws SQLException {
        server.stop(0);
        conn.close();
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] body;
        int status = 200;
        try (ObjectInputStream in = new ObjectInputStream(ex.getRequestBody())) {
            @SuppressWarnings("unchecked") Map<String, Object> req = (Map<String, Object>) in.readObject();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) { out.writeObject(answer(req)); }
            body = bytes.toByteArray();
        } catch (Exception e) {
            status = 500;
            body = String.valueOf(e.getMessage() != null ? e.getMessage() : e).getBytes(StandardCharsets.UTF_8);
        }
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    @SuppressWarnings("unchecked")
    private HashMap<String, Object> answer(Map<String, Object> req) throws SQLException {
        String method = (String) req.get("method");
        List<Object[]> cmds = (List<Object[]>) req.get("commands");
        HashMap<String, Object> reply = new HashMap<>();
        ArrayList<Object> rows = new ArrayList<>();
        reply.put("rows", rows);
        if (method.equals("internal")) {
            if (!"conversion".equals(cmds.get(0)[0])) throw new SQLException("Unknown internal query: " + cmds.get(0)[0]);
            reply.put("columns", new String[] {"value"});
            rows.add(CONNECTOR_VERSION);
            rows.add(MIN_APP_VERSION);
        } else if (method.equals("query")) {
            Integer limit = (Integer) req.get("limit");
            try (PreparedStatement st = prepare(cmds.get(0))) {
                if (limit != null && limit > 0) st.setMaxRows(limit);
                try (ResultSet rs = st.executeQuery()) {
                    ResultSetMetaData md = rs.getMetaData();
                    String[] cols = new String[md.getColumnCount()];
                    for (int i = 0; i < cols.length; i++) cols[i] = md.getColumnLabel(i + 1).toLowerCase();
                    reply.put("columns", cols);
                    while (rs.next()) {
                        Object[] row = new Object[cols.length];
                        for (int i = 0; i < cols.length; i++) {
                            row[i] = rs.getObject(i + 1);
                            if (row[i] instanceof Clob) row[i] = rs.getString(i + 1);
                        }
                        rows.add(row);
                    }
                }
            }
        } else if (method.equals("batch")) {
            reply.put("columns", new String[] {"affectedrows"});
            conn.setAutoCommit(false);
            try {
                for (Object[] cmd : cmds) {
                    try (PreparedStatement st = prepare(cmd)) { rows.add(new Object[] {st.executeUpdate()}); }
                }
                conn.commit();
            } catch (SQLException e) {
                conn.rollback();
                throw e;
            } finally {
                conn.setAutoCommit(true);
            }
        } else throw new SQLException("Unknown method: " + method);
        return reply;
    }

    private PreparedStatement prepare(Object[] cmd) throws SQLException {
        String sql = commands.getProperty((String) cmd[0]);
        if (sql == null) throw new SQLException("Command not found: " + cmd[0]);
        PreparedStatement st = conn.prepareStatement(sql);
        Object[] params = (Object[]) cmd[1];
        if (params != null) for (int i = 0; i < params.length; i++) st.setObject(i + 1, params[i]);
        return st;
    }
}
