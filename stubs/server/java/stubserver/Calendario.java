package stubserver;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The calendar of a program: its videos of one month of one year, with the user's marks, and the
 * list buttons of its rows.
 */
final class Calendario {

    private static final Locale ES = new Locale("es");

    private Calendario() {
    }

    static void register() {
        StubServer.route("principal/calendario.php", p -> {
            List<Map<String, String>> videos = StubServer.data.where("video", "padre", p.get("codigo"));
            videos.sort(Comparator.comparing(video -> video.get("fecha")));
            List<Map<String, String>> dias = new ArrayList<>();
            for (Map<String, String> video : videos) {
                LocalDate fecha = LocalDate.parse(video.get("fecha"));
                // The first build of the screen asks for the year "null": no video is of that year.
                if (!String.valueOf(fecha.getYear()).equals(p.get("anio")) || !String.valueOf(fecha.getMonthValue()).equals(p.get("mes"))) {
                    continue;
                }
                String codigo = video.get("codigo");
                dias.add(Json.row("nombre", video.get("nombre"), "capitulos", String.valueOf(videos.indexOf(video) + 1),
                        "dia", String.valueOf(fecha.getDayOfMonth()), "dia2", fecha.getDayOfWeek().getDisplayName(TextStyle.FULL, ES),
                        "mess", fecha.getMonth().getDisplayName(TextStyle.FULL, ES), "anios", String.valueOf(fecha.getYear()),
                        "videos", "mp4:" + video.get("archivo"), "ruta_video", Catalogo.STREAMER,
                        "visto", Catalogo.marca("visto", "video", p.get("usuu"), codigo),
                        "lista", Catalogo.RUTA_VOD + video.get("archivo"),
                        "listaa", Catalogo.marca("lista", "video", p.get("usuu"), codigo), "codigo", codigo,
                        "descarga", Catalogo.descarga(video), "ruta_video2", Catalogo.RUTA_VOD + video.get("archivo")));
            }
            return Json.object("calendario", dias);
        });
        // The list buttons of a calendar row: add (listacalendario.php) and remove (listacalendario1.php).
        StubServer.route("principal/listacalendario.php", p -> Catalogo.marcar("lista", "video", p.get("user"), p.get("programa"), true));
        StubServer.route("principal/listacalendario1.php", p -> Catalogo.marcar("lista", "video", p.get("user"), p.get("programa"), false));
    }
}
