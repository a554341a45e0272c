package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Downloads: a video's size and the user's download quota (its limite against the [descarga] rows
 * the user has), the file itself, and the records of a device's downloads. The app names a video by
 * the Base64 of its path on the server (Catalogo.descarga), and all videos share one file.
 */
final class Descargas {

    private Descargas() {
    }

    static void register() {
        StubServer.route("descarga/peso.php", p -> {
            Map<String, String> user = StubServer.data.first("usuario", "user", p.get("usuario"));
            String cantidad = user == null ? "0" : user.get("limite");
            String descargados = String.valueOf(StubServer.data.where("descarga", "user", p.get("usuario")).size());
            if (video(p.get("ruta")) == null) {
                return Json.object("listar", List.of(Json.row("pesodescarga", "0", "peso2", "Error URL", "peso3", "0",
                        "cantidad", cantidad, "descargados", descargados)));
            }
            int bytes = StubServer.data.file("video.mp4").length;
            double mb = bytes / 1048576.0;
            String peso2 = mb < 1 ? (bytes + 1023) / 1024 + " KB" : String.format(Locale.ROOT, "%.1f MB", mb);
            return Json.object("listar", List.of(Json.row("pesodescarga", String.valueOf(bytes), "peso2", peso2,
                    "peso3", String.format(Locale.ROOT, "%.4f", mb), "cantidad", cantidad, "descargados", descargados)));
        });
        // The app asks with GET, or with POST on a device (setDoOutput), the user in uuu as Base64.
        StubServer.route("descarga/ruta.php", p -> {
            if (video(p.get("ruta")) == null) {
                throw new StubServer.Refused(404, "No existe el archivo");
            }
            Map<String, String> user = StubServer.data.first("usuario", "user", texto(p.get("uuu")));
            if (user == null || !Cuentas.vigente(user)) {
                throw new StubServer.Refused(403, "Su suscripción no está vigente");
            }
            return StubServer.data.file("video.mp4");
        });
        StubServer.route("descarga/insertar.php", p -> {
            StubServer.data.add("descarga", "dispositivo", p.get("codigo"), "user", p.get("user"), "video", p.get("video"));
            return "OK";
        });
        StubServer.route("descarga/eliminar.php", p -> {
            StubServer.data.rows("descarga").removeIf(download -> download.get("dispositivo").equals(p.get("codigo"))
                    && download.get("user").equals(p.get("user")) && download.get("video").equals(p.get("nombrev")));
            return "OK";
        });
        // The app forgets the path it was given as it leaves the download screen: nothing is kept for it.
        StubServer.route("descarga/eliminarruta.php", p -> "OK");
    }

    /** The video whose file path the Base64 text names, or null. */
    private static Map<String, String> video(String ruta) {
        String path = texto(ruta);
        return path == null || !path.startsWith(Catalogo.DISCO) ? null
                : StubServer.data.first("video", "archivo", path.substring(Catalogo.DISCO.length()));
    }

    /** The text of Base64 sent unencoded in a URL (a "+" arrives as a space, a line end may follow), or null. */
    private static String texto(String base64) {
        try {
            return base64 == null ? null : new String(Base64.getMimeDecoder().decode(base64.replace(' ', '+')), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
