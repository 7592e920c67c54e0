/*
 * Asks this same server, over a local HTTP POST, to generate one of two municipal certificates:
 * the registration declaration or the company closure certificate. Each public method builds a
 * loopback URL from the incoming request's scheme and local port. It posts the envelope's JSON
 * along with data taken from the incoming request. It then turns the reply into a response object
 * with Gson. Failures never propagate: the caller always gets a response object, and problems
 * appear as error messages that include the port.
 */
package es.alvotra.redesim;

import com.google.gson.Gson;

import es.brucutu.constante.EndpointLocalHost;
import es.alvotra.util.ForwardedRequestInfoBuilder;

import javax.servlet.http.HttpServletRequest;

import json.InvocaServicoViaConexaoUtil;
import json.stm.model.redesim.documentosws21.GerarCertidaoBaixaEmpresaEnvioJson;
import json.stm.model.redesim.documentosws21.GerarCertidaoBaixaEmpresaRespostaJson;
import json.stm.model.redesim.documentosws21.GerarCertidaoDeclaracaoInscricaoCadastroMunicipalEnvioJson;
import json.stm.model.redesim.documentosws21.GerarCertidaoDeclaracaoInscricaoCadastroMunicipalRespostaJson;

public class ChamarGeracaoCertidaoServico {

  /**
   * Returns the parsed reply, or the blank response created below with one error message if any
   * step throws.
   */
  public GerarCertidaoDeclaracaoInscricaoCadastroMunicipalRespostaJson chamarGeracaoCertidaoDeclaracaoInscricaoCadastroMunicipal(GerarCertidaoDeclaracaoInscricaoCadastroMunicipalEnvioJson envio, HttpServletRequest request) {
    GerarCertidaoDeclaracaoInscricaoCadastroMunicipalRespostaJson resposta = new GerarCertidaoDeclaracaoInscricaoCadastroMunicipalRespostaJson();

    // The local port feeds both the URL and the error text, so the call goes to the same connector
    // that received the request.
    Integer portaDoServidor = request.getLocalPort();

    try {
      // The port is joined directly after whatever endereco returns for the request's secure flag,
      // so with port 8080 the URL ends in
      // 8080/stm/stmcertidaodeclaracaoinscricaocadastromunicipal.gerarCertidao.logic.
      String url = EndpointLocalHost.endereco(request.isSecure()) + portaDoServidor + "/stm/stmcertidaodeclaracaoinscricaocadastromunicipal.gerarCertidao.logic";

      String jsonResposta = new InvocaServicoViaConexaoUtil().invocarServicoViaPostV3(ForwardedRequestInfoBuilder.from(request), url, null, envio.toJson());

      // Parsing runs inside the try, so a Gson failure on a malformed body is also caught and
      // reported as a connection problem.
      resposta = parseJsonGeracaoCertidaoDeclaracaoInscricaoCadastroMunicipalResposta(jsonResposta, portaDoServidor);
    } catch (@SuppressWarnings("unused") Exception e) {
      // The reassignment above never completed, so the message lands on the empty response from
      // the start of the method.
      resposta.getEsMensagens().adicionarNovoErro("Ocorreu um problema ao conectar com o WebService de geração de declaração de inscrição de cadastro municipal, favor entrar em contato com a Prefeitura - porta servidor: " + portaDoServidor);
    }
    
    return resposta;
  }

  /**
   * A null or whitespace-only body gets an error response here instead of being passed to Gson.
   */
  private GerarCertidaoDeclaracaoInscricaoCadastroMunicipalRespostaJson parseJsonGeracaoCertidaoDeclaracaoInscricaoCadastroMunicipalResposta(String jsonResposta, Integer portaDoServidor) {
    GerarCertidaoDeclaracaoInscricaoCadastroMunicipalRespostaJson resposta = new GerarCertidaoDeclaracaoInscricaoCadastroMunicipalRespostaJson();

    if ((jsonResposta == null) || (jsonResposta.trim().isEmpty())) {
      resposta.getEsMensagens().adicionarNovoErro("Ocorreu um problema ao conectar com o WebService de geração de declaração de inscrição de cadastro municipal, favor entrar em contato com a Prefeitura - porta servidor: " + portaDoServidor);
      
      return resposta;
    }

    resposta = new Gson().fromJson(jsonResposta, GerarCertidaoDeclaracaoInscricaoCadastroMunicipalRespostaJson.class);

    return resposta;
  }
  
  /**
   * Same flow as the registration declaration call, but it targets the company closure certificate
   * endpoint and uses its own request and response types.
   */
  public GerarCertidaoBaixaEmpresaRespostaJson chamarGeracaoCertidaoBaixaEmpresa(GerarCertidaoBaixaEmpresaEnvioJson envio, HttpServletRequest request) {
    GerarCertidaoBaixaEmpresaRespostaJson resposta = new GerarCertidaoBaixaEmpresaRespostaJson();

    Integer portaDoServidor = request.getLocalPort();

    try {
      String url = EndpointLocalHost.endereco(request.isSecure()) + portaDoServidor + "/stm/stmcertidaobaixaempresa.gerarCertidao.logic";

      String jsonResposta = new InvocaServicoViaConexaoUtil().invocarServicoViaPostV3(ForwardedRequestInfoBuilder.from(request), url, null, envio.toJson());

      resposta = parseJsonGeracaoCertidaoBaixaEmpresaResposta(jsonResposta, portaDoServidor);
    } catch (@SuppressWarnings("unused") Exception e) {
      resposta.getEsMensagens().adicionarNovoErro("Ocorreu um problema ao conectar com o WebService de de geração de certidão de baixa de empresa, favor entrar em contato com a Prefeitura - porta servidor: " + portaDoServidor);
    }
    
    return resposta;
  }

  private GerarCertidaoBaixaEmpresaRespostaJson parseJsonGeracaoCertidaoBaixaEmpresaResposta(String jsonResposta, Integer portaDoServidor) {
    GerarCertidaoBaixaEmpresaRespostaJson resposta = new GerarCertidaoBaixaEmpresaRespostaJson();

    // A blank or missing body is reported with the same port-bearing message style as a failed
    // connection.
    if ((jsonResposta == null) || (jsonResposta.trim().isEmpty())) {
      resposta.getEsMensagens().adicionarNovoErro("Ocorreu um problema ao conectar com o WebService de geração de certidão de baixa de empresa, favor entrar em contato com a Prefeitura - porta servidor: " + portaDoServidor);
      
      return resposta;
    }

    resposta = new Gson().fromJson(jsonResposta, GerarCertidaoBaixaEmpresaRespostaJson.class);

    return resposta;
  }
}
