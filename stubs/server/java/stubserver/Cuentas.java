package stubserver;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

/**
 * Accounts: sign-in with its subscription check, sessions, sign-up, and the clean-up of a device's
 * download records. A subscription is in force while the user's fec_vig (paid-until date) is not
 * past; no seed user's is, and sign-ups start without one.
 */
final class Cuentas {

    private Cuentas() {
    }

    static void register() {
        StubServer.route("login/login.php", p -> {
            Map<String, String> user = StubServer.data.first("usuario", "user", p.get("user"));
            String refused = refusal(user, p.get("pass"));
            if (refused != null) {
                return refused;
            }
            String name = user.get("nombres") + " " + user.get("apellidos");
            return Json.array(List.of(Json.row("ESTADO", "OK", "FEC_VIG_real", user.get("fec_vig"),
                    "NOM_USU", Catalogo.base64(name),
                    "smartpit", user.get("smartpit"))));
        });
        StubServer.route("login/seccion.php", p -> {
            StubServer.data.add("seccion", "user", p.get("user"), "codigo", p.get("codigo"), "ip", p.get("ip"),
                    "modelo", p.get("modelo"), "android", p.get("android"));
            return "OK";
        });
        StubServer.route("login/recuperarseccion.php", p -> {
            Map<String, String> user = StubServer.data.first("usuario", "user", p.get("user"));
            String refused = refusal(user, p.get("pass"));
            if (refused != null) {
                return refused;
            }
            boolean open = StubServer.data.where("seccion", "user", p.get("user")).stream()
                    .anyMatch(session -> session.get("codigo").equals(p.get("codi")));
            return open ? estado("OK", null) : estado("ERROR4", "Su sesión ya no es válida, ingrese de nuevo");
        });
        StubServer.route("login/cerrarseccion.php", p -> {
            StubServer.data.rows("seccion").removeIf(session ->
                    session.get("user").equals(p.get("user")) && session.get("codigo").equals(p.get("codigo")));
            return "OK";
        });
        StubServer.route("formulario/usuario.php", p ->
                StubServer.data.first("usuario", "user", p.get("user")) != null ? estado("OK", null) : estado("ERROR1", null));
        StubServer.route("formulario/guardar.php", p -> {
            if (StubServer.data.first("usuario", "user", p.get("idusuario")) != null) {
                throw new StubServer.Refused(409, "Usuario Existe");
            }
            StubServer.data.add("usuario", "user", p.get("idusuario"), "pass", p.get("contracena"),
                    "nombres", p.get("nombres"), "apellidos", p.get("apellidos"), "telefono", p.get("telefono"),
                    "smartpit", p.get("smartpit"), "fec_vig", "", "limite", "3");
            return "OK";
        });
        StubServer.route("descarga/eliminardescgaras.php", p -> {
            StubServer.data.rows("descarga").removeIf(download -> download.get("dispositivo").equals(p.get("codigo")));
            return "OK";
        });
    }

    /** Why the user can't sign in (an unknown user, a wrong password, no subscription in force), or null. */
    private static String refusal(Map<String, String> user, String pass) {
        if (user == null) {
            return estado("ERROR1", "El usuario no existe");
        }
        if (!user.get("pass").equals(pass)) {
            return estado("ERROR2", "Contraseña incorrecta");
        }
        if (!vigente(user)) {
            return estado("ERROR3", "Su suscripción no está vigente");
        }
        return null;
    }

    /** Whether the user's subscription is in force: its paid-until date (fec_vig) is not past. */
    static boolean vigente(Map<String, String> user) {
        String paidUntil = user.get("fec_vig");
        return !paidUntil.isEmpty() && !LocalDate.parse(paidUntil).isBefore(LocalDate.now());
    }

    private static String estado(String estado, String mensaje) {
        return Json.array(List.of(mensaje == null ? Json.row("ESTADO", estado) : Json.row("ESTADO", estado, "MENSAJE", mensaje)));
    }
}
