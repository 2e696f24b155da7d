/*
 * Base for commands that are bound at construction to one receiver, which subclasses build,
 * parameterize and execute against.
 */
package obdano.gof.cmd;

/**
 * 抽取命令的接口，接口包含以下方法：
 * 1.收发命令和数据的格式化；
 * 2.获取命令key，匹配消损器中的命令集合；
 * 3.接收执行对象，给命令操作对象提供平台；
 * 4.数据的设置与执行。
 *
 */
public abstract class ACommand {
    
    protected ICmdReceiver cmdReceiver;  
   
    /**
     * The receiver is kept for execute to use; null is not rejected.
     */
    public ACommand(ICmdReceiver receiver){
        this.cmdReceiver = receiver;  
    }  
    
    public abstract String build();
    
    public abstract void setParams(Object params);
    
    public abstract void execute();
    
    public abstract String getCmdKey();
    
}
