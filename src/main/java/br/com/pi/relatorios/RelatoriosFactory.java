/*
 * Lazily creates one RelatoriosJasper on the first getInstancia call and returns that same
 * instance afterwards.
 */
package br.com.pi.relatorios;

public class RelatoriosFactory {
    private static Relatorios instancia = null;
    
    private RelatoriosFactory() {
        
    }
    
    public static Relatorios getInstancia() {
        if(instancia == null) {
            instancia = new RelatoriosJasper();
        }
        return instancia;
    }
}
