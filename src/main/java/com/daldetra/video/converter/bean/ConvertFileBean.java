/*
 * Holds the details of one media file for conversion: its paths, a conversion state, name, size,
 * modification time, duration, type, dimensions and two further int values. It is a plain mutable
 * holder with no checks, built either from a full constructor or empty and filled through setters.
 */
package com.daldetra.video.converter.bean;

public class ConvertFileBean {

    /**
     * Boxed so it can be null, which is its value after the no-arg constructor.
     */
    Long id;
    /**
     * Not among the full constructor's arguments, so every new instance starts unselected until
     * setSelected is called.
     */
    boolean selected = false;
    String filePath;//路径
    String originalPath;//原始路径
    /**
     * Free-form text; no set of allowed states is enforced here.
     */
    String convertState;
    String name;//名字
    long size;//大小
    long modifyTime;//修改时间
    String duration;//时长
    String type;//类型
    int width;//宽
    int height;//高
    int frame;//帧率
    int dps;//码率

    /**
     * Copies each argument as given, with no validation of nulls, negative sizes or dimensions.
     */
    public ConvertFileBean(Long id, String filePath, String originalPath, String convertState, String name, long size, long modifyTime, String duration, String type, int width, int height, int frame, int dps) {
        this.id = id;
        this.filePath = filePath;
        this.originalPath = originalPath;
        this.convertState = convertState;
        this.name = name;
        this.size = size;
        this.modifyTime = modifyTime;
        this.duration = duration;
        this.type = type;
        this.width = width;
        this.height = height;
        this.frame = frame;
        this.dps = dps;
    }

    /**
     * Leaves reference fields null, numbers at 0 and selected false until setters fill them.
     */
    public ConvertFileBean() {
    }


    
    public String getConvertState() {
        return convertState;
    }

    
    public int getDps() {
        return dps;
    }

    
    public String getDuration() {
        return duration;
    }

    
    public String getFilePath() {
        return filePath;
    }

    
    public int getFrame() {
        return frame;
    }

    
    public int getHeight() {
        return height;
    }

    
    public Long getId() {
        return id;
    }

    
    public long getModifyTime() {
        return modifyTime;
    }

    
    public String getName() {
        return name;
    }

    
    public String getOriginalPath() {
        return originalPath;
    }

    
    public long getSize() {
        return size;
    }

    
    public String getType() {
        return type;
    }

    
    public int getWidth() {
        return width;
    }

    
    public boolean isSelected() {
        return selected;
    }

    public void setConvertState(String convertState) {
        this.convertState = convertState;
    }

    
    public void setDps(int dps) {
        this.dps = dps;
    }

    
    public void setDuration(String duration) {
        this.duration = duration;
    }

    
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    
    public void setFrame(int frame) {
        this.frame = frame;
    }

    
    public void setHeight(int height) {
        this.height = height;
    }

    
    public void setId(Long id) {
        this.id = id;
    }

    
    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    
    public void setName(String name) {
        this.name = name;
    }

    
    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    
    public void setSize(long size) {
        this.size = size;
    }

    
    public void setType(String type) {
        this.type = type;
    }

    
    public void setWidth(int width) {
        this.width = width;
    }
}
