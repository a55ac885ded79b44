package connector;

import static org.junit.Assert.assertEquals;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A batch is one transaction: a failing command leaves none of the batch's rows behind. */
public class ConnectorServerTest {
    @Rule public TemporaryFolder dir = new TemporaryFolder();

    private static Object post(int port, String method, Object[]... commands) throws Exception {
        HashMap<String, Object> req = new HashMap<>();
        req.put("method", method);
        req.put("limit", 0);
        req.put("commands", new ArrayList<>(Arrays.asList(commands)));
        HttpURLConnection con = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/rdc").openConnection();
        con.setDoOutput(true);
        try (ObjectOutputStream out = new ObjectOutputStream(con.getOutputStream())) { out.writeObject(req); }
        if (con.getResponseCode() != 200) return con.getResponseCode();
        try (ObjectInputStream in = new ObjectInputStream(con.getInputStream())) { return in.readObject(); }
    }

    @Test
    public void failingBatchRollsBackAsOne() throws Exception {
        ConnectorServer server = ConnectorServer.start(0, dir.getRoot() + "/rdc", null);
        try {
            Object[] kopf = {"ins_bew_kopf", new Object[] {1L, "S1", "B1", "t", "2024-05-01 10:00:00", 1L, 2L, "u",
                    "2024-05-01 09:00:00", "", "", "", "", ""}};
            Object[] badBew = {"ins_bew", new Object[] {2L, "S1", 7L, 3, -3, ""}}; // no such booking
            assertEquals(500, post(server.getPort(), "batch", kopf, badBew));
            Object[] bew = {"ins_bew", new Object[] {1L, "S1", 7L, 3, -3, ""}};
            Object[] last = {"get_lastbewegungen", new String[] {"10"}};
            assertEquals(0, ((List<?>) ((Map<?, ?>) post(server.getPort(), "query", last)).get("rows")).size());
            post(server.getPort(), "batch", kopf, bew);
            assertEquals(1, ((List<?>) ((Map<?, ?>) post(server.getPort(), "query", last)).get("rows")).size());
        } finally {
            server.stop();
        }
    }
}
