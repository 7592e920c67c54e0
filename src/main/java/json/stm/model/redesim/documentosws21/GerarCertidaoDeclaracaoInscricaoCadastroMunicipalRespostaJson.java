/*
 * Holds an EsMensagens built up front, so callers can read or add errors without a null check.
 */
package json.stm.model.redesim.documentosws21;

import json.EsMensagens;

public class GerarCertidaoDeclaracaoInscricaoCadastroMunicipalRespostaJson {

  private EsMensagens esMensagens = new EsMensagens();

  public EsMensagens getEsMensagens() {
    return esMensagens;
  }
}
