package io.wondrous.sns.data.model.gifts

/**
 * The outcomes of a product with options, by option id, in the order the server gave them.
 */
class ProductOptions(private val options: Map<String, ProductOption>) {

    val optionsAsList: List<ProductOption>
        get() = options.values.toList()

    fun getProductOption(id: String): ProductOption? = options[id]

    override fun equals(other: Any?): Boolean = other is ProductOptions && other.options == options

    override fun hashCode(): Int = options.hashCode()
}
