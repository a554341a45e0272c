package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The server replacement's data: the tables of seed.txt, which the app's requests then change. A
 * table is a list of rows; a row maps column names to text.
 */
public final class Store {
    private final Path dir;
    private final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();

    Store(String dir) throws IOException {
        this.dir = Paths.get(dir);
        List<Map<String, String>> table = null;
        String[] columns = null;
        for (String line : Files.readAllLines(this.dir.resolve("seed.txt"), StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            if (line.startsWith("[")) {
                table = rows(line.substring(1, line.indexOf(']')));
                columns = null;
            } else if (columns == null) {
                columns = line.split("\\s*\\|\\s*");
            } else {
                String[] values = line.split("\\s*\\|\\s*", -1);
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 0; i < columns.length; i++) {
                    row.put(columns[i].trim(), i < values.length ? values[i].trim() : "");
                }
                table.add(row);
            }
        }
    }

    /** The rows of a table (an empty table if the seed has none), to read or change. */
    public synchronized List<Map<String, String>> rows(String table) {
        return tables.computeIfAbsent(table, name -> new ArrayList<>());
    }

    /** The rows whose column holds the value. */
    public synchronized List<Map<String, String>> where(String table, String column, String value) {
        return rows(table).stream().filter(row -> value.equals(row.get(column))).collect(Collectors.toList());
    }

    /** The first row whose column holds the value, or null. */
    public synchronized Map<String, String> first(String table, String column, String value) {
        List<Map<String, String>> found = where(table, column, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Adds a row given as column, value, column, value... */
    public synchronized Map<String, String> add(String table, String... columnsAndValues) {
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            row.put(columnsAndValues[i], columnsAndValues[i + 1]);
        }
        rows(table).add(row);
        return row;
    }

    /** The bytes of a file of the data folder, e.g. "img/canal1.png". */
    public byte[] file(String name) throws IOException {
        return Files.readAllBytes(dir.resolve(name));
    }

    /** An image of the img folder as the Base64 text the app decodes. */
    public String image(String name) throws IOException {
        return Base64.getEncoder().encodeToString(file("img/" + name));
    }
}
