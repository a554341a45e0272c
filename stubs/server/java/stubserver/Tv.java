package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The live channels and the TV schedule: streamer and punto_wowza travel in Base64, as the app decodes them. */
final class Tv {

    private Tv() {
    }

    static void register() {
        StubServer.route("tvenvivo/tv2.php", p -> {
            List<Map<String, String>> canales = new ArrayList<>();
            for (Map<String, String> canal : StubServer.data.rows("canal")) {
                canales.add(Json.row("nombre", canal.get("nombre"), "ru_imagen", Catalogo.imagen(canal),
                        "id", canal.get("id"), "streamer", Catalogo.base64(canal.get("streamer")),
                        "punto_wowza", Catalogo.base64(canal.get("punto_wowza")), "fg_ver", canal.get("fg_ver")));
            }
            return Json.array(canales);
        });
        StubServer.route("tvenvivo/programacion.php", p -> {
            List<Map<String, String>> lista = new ArrayList<>();
            for (Map<String, String> evento : StubServer.data.rows("programacion")) {
                lista.add(Json.row("deporte", evento.get("deporte"), "evento", evento.get("evento"),
                        "img", Catalogo.imagen(evento), "dia", evento.get("dia"), "hora", evento.get("hora"),
                        "streamer", Catalogo.base64(evento.get("streamer")), "punto_wowza", Catalogo.base64(evento.get("punto_wowza")),
                        "estado", evento.get("estado")));
            }
            return Json.object("lista", lista);
        });
    }
}
