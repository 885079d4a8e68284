/*
 * Mutable product description: text fields such as code, name, category, brand, color, size,
 * model, origin, material and description, and three double fields for price, weight and discount,
 * each with its own getter and setter.
 */
package com.zenrevan.corfire.dd.model;

public class Product {

    /**
     * String fields start empty, so getters return "" until a value is set.
     */
    private String code           = "";
    private String name           = "";
    /**
     * price, weight and discount start at -1, not 0, so a product whose setters were never called
     * reports -1 for each; the setters accept any double, negative values included.
     */
    private double price          = -1;
    private String category       = "";
    private double weight         = -1;
    private String brand          = "";
    private String color          = "";
    private String size           = "";
    private String model          = "";
    private double discount       = -1;
    private String origin         = "";
    private String material       = "";
    private String description    = "";

    public Product() {}

    public String getCode() {
        return code;
    }

    /**
     * The value is stored as given, with no rounding or currency handling.
     */
    public void setPrice(double price) {
        this.price = price;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    /**
     * discount is independent of price; nothing here applies it to the price.
     */
    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public double getWeight() {
        return weight;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getBrand() {
        return brand;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getColor() {
        return color;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getSize() {
        return size;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getModel() {
        return model;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOrigin() {
        return origin;
    }

    public String getMaterial() {
        return material;
    }

    public String getDescription() {
        return description;
    }
}
