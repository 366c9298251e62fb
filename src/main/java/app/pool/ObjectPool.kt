package app.pool

/**
 * Pool plus nhỏ, gọn nhẹ dùng để tái sử dụng các đối tượng khởi tạo nhiều.
 *
 * @param maxPoolSize The max pool size.
 */
class ObjectPool(maxPoolSize: Int) {

	/**
	 * Instances in slots below poolSize are stored LIFO, and none of those slots is ever null.
	 */
	public var poolSize: Int = 0
	val pool: Array<Any?>

	constructor() : this(256)

	init {
		// Zero or negative sizes are rejected, so the backing array always has at least one slot.
		if (maxPoolSize <= 0) {
			throw IllegalArgumentException("The max pool size must be > 0")
		}
		pool = arrayOfNulls(maxPoolSize)
	}

	fun acquire(): Any? {
		if (poolSize > 0) {
			val lastPooledIndex = poolSize - 1
			// The cast always succeeds because release only stores non-null instances.
			val instance = pool[lastPooledIndex] as Any
			// Clearing the slot stops the pool holding a reference to an instance it has handed
			// out.
			pool[lastPooledIndex] = null
			poolSize--
			return instance
		}
		return null
	}

	fun release(instance: Any) {
		// When the pool is full, the instance is dropped without any signal.
		if (poolSize < pool.size) {
			pool[poolSize] = instance
			poolSize++
		}
	}

	/**
	 * Thêm một cá thể đã tồn tại vào thư viện.
	 * Kiểm tra xem cá thể đã tồn tại trong một thư viện hay chưa.
	 *
	 * @param instance Thể hiện của cá thể đang được kiểm tra.
	 * @return Nếu thể hiện được thêm thành công. Điều đó có nghĩa là nó chưa có trong thư viện và có đủ chỗ để thêm.
	 */
	fun releaseIfAbsent(instance: Any): Boolean {
		val size = poolSize
		for (i in 0 until size) {
			if (pool[i] === instance) {
				return false
			}
		}
		if (size < pool.size) {
			pool[size] = instance
			poolSize = size + 1
			return true
		}
		return false
	}
}
