package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The catalog as the app sees it (what a video's fields are, the user's marks on it), the latest
 * series, the notifications, and the list and favourite buttons of the video rows.
 */
final class Catalogo {

    /** Where the videos stream from (Wowza style: streamer + punto + "/playlist.m3u8"), and their files. */
    static final String STREAMER = "http://media-host.example:1935/vod/";
    static final String RUTA_VOD = "http://media-host.example/videos/";
    static final String DISCO = "/mnt/videos/";

    private Catalogo() {
    }

    static void register() {
        StubServer.route("buscador/recienteseries.php", p -> {
            List<Map<String, String>> series = new ArrayList<>();
            for (Map<String, String> programa : StubServer.data.where("programa", "temporadas", "si")) {
                List<Map<String, String>> temporadas = StubServer.data.where("temporada", "programa", programa.get("codigo"));
                temporadas.sort(Comparator.comparing(Catalogo::ultimaFecha));
                Map<String, String> ultima = temporadas.get(temporadas.size() - 1);
                series.add(Json.row("img", StubServer.data.image(programa.get("img")),
                        "nombre", programa.get("nombre") + ": " + ultima.get("titulo"),
                        "nombrepadre", programa.get("nombre"), "codigo", programa.get("codigo"),
                        "fecha", ultimaFecha(ultima)));
            }
            // The most recent first; the date only orders them.
            series.sort(Comparator.comparing((Map<String, String> serie) -> serie.get("fecha")).reversed());
            series.forEach(serie -> serie.remove("fecha"));
            return Json.object("listar", series);
        });
        StubServer.route("notificacion/notificacion.php", p -> {
            List<Map<String, String>> avisos = new ArrayList<>();
            for (Map<String, String> aviso : StubServer.data.rows("notificacion")) {
                avisos.add(Json.row("tipo", aviso.get("tipo"), "mensaje", aviso.get("mensaje"), "titulo", aviso.get("titulo")));
            }
            return Json.object("lista", avisos);
        });
        // The list buttons of a video row post to favorito.php (add) and favorito1.php (remove),
        // its favourite buttons to favorito_user.php (add) and favorito_user1.php (remove).
        StubServer.route("principal/favorito.php", p -> marcar("lista", "video", p.get("user"), p.get("programa"), true));
        StubServer.route("principal/favorito1.php", p -> marcar("lista", "video", p.get("user"), p.get("programa"), false));
        StubServer.route("principal/favorito_user.php", p -> marcar("favorito", "codigo", p.get("user"), p.get("vi"), true));
        StubServer.route("principal/favorito_user1.php", p -> marcar("favorito", "codigo", p.get("user"), p.get("vi"), false));
    }

    /** Adds the code to, or removes it from, one of the user's tables (lista, favorito, visto). */
    static String marcar(String tabla, String columna, String user, String codigo, boolean agregar) {
        if (StubServer.data.first("video", "codigo", codigo) == null && StubServer.data.first("programa", "codigo", codigo) == null) {
            throw new StubServer.Refused(404, "No existe " + codigo);
        }
        StubServer.data.rows(tabla).removeIf(row -> row.get("user").equals(user) && row.get(columna).equals(codigo));
        if (agregar) {
            Map<String, String> row = StubServer.data.add(tabla, "user", user, columna, codigo);
            if (tabla.equals("lista")) {
                row.put("fecha", LocalDate.now().toString());
            }
        }
        return "OK";
    }

    /** "S" if the user's table (lista, favorito, visto) holds the code, else "N". */
    static String marca(String tabla, String columna, String user, String codigo) {
        return StubServer.data.where(tabla, "user", user).stream().anyMatch(row -> row.get(columna).equals(codigo)) ? "S" : "N";
    }

    /** The date of the last video under a season, program or section (its code), or "". */
    static String ultimaFecha(Map<String, String> padre) {
        return StubServer.data.where("video", "padre", padre.get("codigo")).stream()
                .map(video -> video.get("fecha")).max(String::compareTo).orElse("");
    }

    /** The Base64 of a video's file path on the server, as the app sends it back to download it. */
    static String descarga(Map<String, String> video) {
        return base64(DISCO + video.get("archivo"));
    }

    /** The Base64 of a text, as the app decodes names, paths and stream addresses. */
    static String base64(String texto) {
        return Base64.getEncoder().encodeToString(texto.getBytes(StandardCharsets.UTF_8));
    }

    /** A video as the episode lists show it, with the user's marks. */
    static Map<String, String> episodio(Map<String, String> video, String user) {
        String codigo = video.get("codigo");
        return Json.row("codigoo", codigo, "nombre", video.get("nombre"),
                "Linkserverwowza", STREAMER, "xvideo", "mp4:" + video.get("archivo"),
                "visto", marca("visto", "video", user, codigo), "favorito", marca("favorito", "codigo", user, codigo),
                "lista", marca("lista", "video", user, codigo), "descarga", descarga(video),
                "rutavod", RUTA_VOD + video.get("archivo"));
    }

    /** The image of a row (a file of img/) as Base64 text, or "" if it has none. */
    static String imagen(Map<String, String> row) throws IOException {
        return row.get("img").isEmpty() ? "" : StubServer.data.image(row.get("img"));
    }
}
