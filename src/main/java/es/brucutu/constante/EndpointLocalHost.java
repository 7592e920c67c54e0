/*
 * Returns the localhost URL prefix, https when seguro is true, ending just before the port.
 */
package es.brucutu.constante;

public class EndpointLocalHost {

  public static String endereco(boolean seguro) {
    return seguro ? "https://localhost:" : "http://localhost:";
  }
}
