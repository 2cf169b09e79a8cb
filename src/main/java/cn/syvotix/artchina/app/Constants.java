package cn.syvotix.artchina.app;

/**
 * 常量
 */
public interface Constants {

}
