/*
 * A receiver takes a JSON string through parser and yields a result.
 */
package obdano.gof.cmd;

/**
 * 命令操作集合类，用于执行命令.
 *
 */
public interface ICmdReceiver{

	void parser(String jsonData);   

	Object getResult();   
	
}
